/*
 * Builds a retail invoice PDF with iText for one issued document and hands the finished file to
 * Fun.run. The constructor takes positional arguments and loads settings from IniXml and several
 * database tables. It then creates a temporary PDF in pdfDirectory and runs Report0 between
 * document.open and document.close. Report0 walks the item rows of one joined query and prints two
 * tables per item. It keeps running totals in the k1_ fields and per-rate VAT sums in an array,
 * then prints the totals, the VAT summary, the payment text, a QR code and a signature. PageHead
 * draws the logo, dates, fiscal codes, buyer block, title and column headers, and runs on the
 * first item and again after each page break that Report0 requests through writer_fitsPage.
 * MyPageEvents writes the footer and a "Strana N / total" counter whose total is filled in when
 * the document closes.
 */
package hr.obradex.mpvp.mp41p01f;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BarcodeQRCode;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.FunColor;
import hr.obradex.util.FunRacun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.JTextArea;

/**
 * Instance fields carry settings, lookup results and running totals between the constructor,
 * Report0, PageHead and the page events, so one object produces one PDF and the order of calls
 * decides which values are in place.
 */
public class Mp41p01f_31 {
  /**
   * Header background color components; the 246/245/227 defaults are replaced in the constructor
   * by the red, green and blue of C_BOJA_ZAGLAVLJA, and PageHead builds the column-header cell
   * color from them.
   */
  public   int    w_R_oker  = 246 ;
  public   int    w_G_oker  = 245 ;
  public   int    w_B_oker  = 227 ;

  /**
   * Border color for table cells, taken from FunColor.Color_Border after FunColor.Init_Color runs
   * with the company code from args[0].
   */
  Color   border_color ;
  // iText objects
  Document document = null;
  /**
   * Writer bound to the document and the output file; Report0 asks it for the current vertical
   * position to decide page breaks, and PageHead and the QR step draw directly on its
   * under-content layer.
   */
  PdfWriter writer; 
  public String  databaseDirectory =""     ;
  /**
   * Output path; first composed from pdfDirectory, the prefix and args[7], then replaced by the
   * canonical path of the temporary file when File.createTempFile succeeds.
   */
  public String  sNameOfPdf        =""     ; 
  public String  acrobatpath       =""     ;
  public String  pdfDirectory      =""     ;
  public String  dbDriver          =""     ;
  public String  dbUrl             =""     ;
  public String  dbUser            =""     ;
  public String  dbPassword        =""     ;
  /**
   * Logo settings kept as text; IniXml gives the first values, citaj_logo overrides them from a
   * tlogo row for company and store, and PageHead parses them to floats, falling back to 100 by 50
   * points at (400, 790) if parsing fails.
   */
  public String  logoFile          =""     ; 
  public String  logoX             =""     ;
  public String  logoY             =""     ;
  public String  logoposX          =""     ;
  public String  logoposY          =""     ;
  public String  logoOfset         =""     ;
  public String  fontpath          =""     ;
  public String  potpisfontpath    =""     ;
  /**
   * Parsed from logoOfset in the constructor and added to pomak_jpg as the leading of the R-1/R-2
   * title cell in PageHead, which pushes that cell down below the logo.
   */
  public float   F_logoOfset              ;
  /**
   * Shared JDBC connection used by the lookups in this class except citaj_oper, which opens its
   * own; get_poslovni_prostor reassigns this field from IniXml.getConnection.
   */
  public  Connection con                    ;
  /**
   * Prefix of the temporary PDF file name; File.createTempFile adds a generated middle part and
   * the .pdf suffix.
   */
  public String  naziv_cjenika     = "Rac_MP_"    ;
  /**
   * Positional arguments args[0] to args[9] fill the fields from w_poduzece to w_tipizda in this
   * order; the numeric ones are parsed with broj when they are bound into SQL, so they must hold
   * digits, optionally padded with spaces.
   */
  public String  w_poduzece        = "0"          ;
  public String  w_nivo            = "0"          ;
  public String  w_skladiste       = "0"          ;
  public String  w_trgovina        = "0"          ;
  public String  w_godina          = "0"          ;
  public String  w_status          = "0"          ;
  public String  w_operater        = ""           ;
  public String  w_sifskla         = ""           ;
  public String  w_brojizd         = ""           ;
  public String  w_tipizda         = ""           ;
  public int     w_tipiz           = 0            ;
  /**
   * Partner data written by citaj_partnera; names and street are cut to 35 characters when longer,
   * and each call overwrites the values of the partner read before.
   */
  public String  w_nazpart1        = ""           ;
  public String  w_nazpart2        = ""           ;
  public String  w_ulpart          = ""           ;
  public String  w_opcina          = ""           ;
  public String  w_zirorac         = ""           ;
  public String  w_pdv             = ""           ;
  public String  w_oib             = ""           ;
  /**
   * Invoice type of the partner read last; PageHead maps 1 and 2 to the R-1 and R-2 labels, and 3
   * to turning VAT aggregation off.
   */
  public  int    w_tipira          = 0            ;    
  public int     w_drzava          = 0            ;
  public String  w_nazmje          = ""           ;      
  public String  w_naztrg          = ""           ;  
  public String  w_nazskla         = ""           ;  
  public String  w_nazobracpp      = ""           ;  
  public String  w_nazprom         = ""           ;  
  /**
   * Boxed per-row values, used for formatting the current item's cells.
   */
  public  Double w_kolicina        = new Double(0.0) ;
  public  Double w_vpcije          = new Double(0.0) ;
  public  Double w_vpvrije         = new Double(0.0) ;
  public  Double w_rabvrije        = new Double(0.0) ;
  public  Double w_porez           = new Double(0.0) ;
  public  Double w_porvrije        = new Double(0.0) ;
  public  Double w_zanaplatu       = new Double(0.0) ;
  public  Double w_zavtro1         = new Double(0.0) ;
  public  Double w_zavtro2         = new Double(0.0) ;
  public  Double w_zavtro3         = new Double(0.0) ;
  /**
   * Per-row numeric values; Report0 fills them from the current item and resets them to zero after
   * the row, so a read that fails in the next row leaves 0 instead of this row's value in the
   * totals.
   */
  public  double k_kolicina        = 0.000           ;
  public  double k_vpcije          = 0.000           ;
  public  double k_vpvrije         = 0.000           ;
  public  double k_rabvrije        = 0.000           ;
  public  double k_porez           = 0.000           ;
  public  double k_porvrije        = 0.000           ; 
  public  double k_zanaplatu       = 0.000           ; 
  public  double k_osnovica        = 0.000           ;
  /**
   * Running document totals, increased only for items whose tartikli.ambalaza is R, r or U; the
   * UKUPNO rows, the amount due and the QR amount are printed from them.
   */
  public  double k1_kolicina       = 0.000           ;
  public  double k1_vpcije         = 0.000           ;
  public  double k1_vpvrije        = 0.000           ;
  public  double k1_rabvrije       = 0.000           ;
  public  double k1_porez          = 0.000           ;
  public  double k1_osnovica       = 0.000           ;
  public  double k1_porvrije       = 0.000           ; 
  public  double k1_zanaplatu      = 0.000           ; 
  public  double k1_osnovica0      = 0.000           ;
  public  double k1_osnovica10     = 0.000           ;
  public  double k1_osnovica22     = 0.000           ;
  public  double k1_osnovica23     = 0.000           ;
  /**
   * Sum of pet times quantity over counted items; when it is not zero a separate
   * returnable-packaging line is printed, and the same amounts are left out of the per-rate VAT
   * base.
   */
  public  double k1_pet            = 0.000           ;
  public  double k_zavtro          = 0.000           ;
  public  double k_zavtro1         = 0.000           ;
  public  double k_zavtro2         = 0.000           ;
  public  double k_zavtro3         = 0.000           ;
  /**
   * Header text from tracgla; when w_daliglava is not 0, PageHead prints w_glava as a text table
   * instead of the logo image.
   */
  public  String w_glava           = ""              ;
  public  int    w_daliglava       = 0               ;
  /**
   * Texts from the traccfg row for company and store: w_prije goes above the column headers in the
   * page head, w_poslije after the totals, and w_zag becomes up to three footer lines, each gated
   * by its flag being 1.
   */
  public  String w_prije           = ""              ;
  public  String w_poslije         = ""              ;
  public  String w_zag             = ""              ;
  public  int    w_daliprije       = 0               ;
  public  int    w_daliposlije     = 0               ;
  public  int    w_dalizag         = 0               ;
  public  String k_ozrab           = ""              ;
  public  String k_oztros1         = ""              ;
  public  String k_oztros2         = ""              ;
  public  String k_oztros3         = ""              ;  
  /**
   * Vertical shift in points for the footer signature and page counter, read from tcheck key
   * POMAK; an empty or non-numeric value gives 0.
   */
  public  int    pomak_strane      = 0               ;
  /**
   * Payment line text "(oznfis) - nazplac", rebuilt for each item row, so the "Plaćeno sa" line
   * shows the value from the last row read.
   */
  public  String w_nazplac         = ""              ;
  /**
   * Document title prefix; PageHead replaces it with Koja_izdatnica unless w_tipizda is 5.
   */
  public  String w_naziv_dokumenta = "RAČUN"         ;
  /**
   * Reference number printed as "Poziv na broj"; the first item row sets it to sifpart, a dash and
   * the trimmed w_brojizd, e.g. sifpart 1250 and number 345 give 1250-345.
   */
  public  String w_pozivnabroj     = "partner-račN"  ;
  public  int    wbrojac           = 0               ; 
  public  int    ppppp             = 0               ;
  /**
   * Loop counter shared as a field: getPorezi and the VAT summary loop in Report0 both run it from
   * 0 to 29.
   */
  public  int    i                 = 0               ;
  /**
   * Scratch value for adding to a boxed Double held in the porezi array.
   */
  public  double pom_calc          = 0.0000000       ;
  
  /**
   * Signature line printed after the totals; citaj_potpis replaces this default with the tkomentar
   * value for program Mp41p01.potpis when such a row exists.
   */
  public  String tractxt_potpis    = "        Fakturirao                                                                                                  Direktor ";
  /**
   * Optional label above the buyer block, from tkomentar program Mp41p01.kupac; when blank after
   * trimming, the label row is left out.
   */
  public  String tractxt_kupac     = ""              ;
  /**
   * Side switch for the two header blocks: 0 right-aligns the date tables and puts the buyer block
   * at the left edge, 1 swaps them; it stays 0 unless a caller sets this public field.
   */
  public  int    w_desni_prozor    = 0               ;
  /**
   * Added to 5 as the relative width of the indent column of the buyer table; with 0 the columns
   * are 5 and 55 parts of 530 points, about 44 and 486 points.
   */
  public  int    pomak_desno       = 0               ;
  /**
   * Vertical offset of the buyer block from tlogo.pomak_adr; PageHead subtracts it from the
   * block's top position and from the spacer leading that follows.
   */
  public  int    pomak_adr         = 0               ;
  /**
   * Extra title leading from tcheck key POMAK_JPG, 0 when missing or not a number.
   */
  public  int    pomak_jpg         = 0               ;
  /**
   * When 1 (option 16 of Mp41p01), items with zero kolizl stay in the document because the kolizl
   * <> 0 condition is dropped from the query.
   */
  int dali_kolicina_0              = 0               ; 
  /**
   * Set by PageHead from w_tipira: 0 for type 3, otherwise 1. Report0 reads it to decide whether
   * to add to the per-rate sums and print the VAT table, so the first PageHead call must come
   * before the first item is aggregated.
   */
  int w_dali_obracun_pdv           = 0               ;
  /**
   * When 1, the document comment is printed only on the first page head.
   */
  int w_dali_veterinari            = 0               ;
  /**
   * Number of PageHead calls so far; the value 1 marks the first page, the one call on which rs1
   * is advanced.
   */
  int brojac_str                   = 0               ;
  /**
   * Result of the rs1.next() call made on the first page head; later calls reuse it instead of
   * moving the cursor.
   */
  boolean rs1_ima_red              = false           ;
  /**
   * Fiscal payment code from the first item row; PageHead prints the payment term and reference
   * number only when it is T.
   */
  String  tvrplac_oznfis           = ""              ;

  /**
   * Tax-calculation settings from tobracpp for the document's obracpp code, filled by
   * citaj_obracpp in PageHead; Report0 prints tobracpp_opis below the payment line when
   * w_dali_obracpp is 1.
   */
  public  int     tobracpp_sifobrac  = 0             ;
  public  String  tobracpp_nazobrac  = ""            ;
  public  int     tobracpp_dalipdv   = 0             ;
  public  int     tobracpp_sifosl    = 0             ;
  public  String  tobracpp_opis      = ""            ;
  public  int     tobracpp_siftran   = 0             ;
  public  String  tobracpp_e_id      = ""            ;
  public  String  tobracpp_e_opis    = ""            ;
  public  String  tobracpp_e_oznaka  = ""            ;
  
  /**
   * Option 18 of Mp41p01 via Fun.GetChk, read in the constructor.
   */
  public  int    w_dali_obracpp     =  0             ;
  /**
   * QR payload built in pieces: the zki, date and time on the first item row, the amount after the
   * totals.
   */
  public  String TEXT_BC_QR         = ""             ;  

  /**
   * Cleared by onStartPage once the document is open; Report0 uses a local variable with the same
   * name for its first-row test.
   */
  boolean prvi_prolaz = true                         ;
  /**
   * Color names from tcheck program Vp03p01v20_31, turned into Color objects by
   * FunColor.donesi_boju; the header color feeds the column-header background and the second one
   * the VAT table header.
   */
  String BOJA_ZAGLAVLJA = ""                        ;
  String BOJA_ZAG_POR   = ""                        ;
  Color    C_BOJA_ZAGLAVLJA  = null                   ;
  Color    C_BOJA_ZAG_POR    = null                   ;
  /**
   * datizd of the first item row as text, with the year at positions 0-3, the month at 5-6 and the
   * day from 8; Report0 reuses it for the date passed to Iznosi.
   */
  public  String ddd_datizd          = ""            ;
  /**
   * When 1 (tcheck Kljuc_001 CHAR_SIFRA), the code column shows sifartc and the name column
   * appends sifart in parentheses.
   */
  public int w_kljuc001_char_sifra = 0               ;
  
  /**
   * When "1", the buyer name is followed by the vlapart code in parentheses.
   */
  public  String SIFPART_NA_RAC = "0"                ;

  
  /**
   * Does the whole job in order: arguments, settings, connection, colors, output file, logo and
   * flags, then the PDF. Errors while writing are printed and swallowed, but the argument reads
   * and the logoOfset parse run outside any try, so fewer than ten arguments or a non-numeric
   * offset throw out of the constructor before a PDF is written.
   */
  public Mp41p01f_31(String args[]) {
    w_poduzece  = args[0];
    w_nivo      = args[1];
    w_skladiste = args[2];
    w_trgovina  = args[3];
    w_godina    = args[4];
    w_status    = args[5];
    w_operater  = args[6];
    w_sifskla   = args[7];
    w_brojizd   = args[8];
    w_tipizda   = args[9];

    // IniXml must load before the opcije lookups below; missing keys come back as N/A.
    try { IniXml.IniXml(); } catch (Exception ep) {ep.printStackTrace();;}
    databaseDirectory   = IniXml.opcije.get("databaseDirectory","N/A"); 
    pdfDirectory        = IniXml.opcije.get("pdfDirectory", "N/A")     ;
    acrobatpath         = IniXml.opcije.get("acrobatpath","N/A")       ;
    dbDriver            = IniXml.opcije.get("dbDriver","N/A")          ;
    dbUrl               = IniXml.opcije.get("dbUrl","N/A")             ;
    dbUser              = IniXml.opcije.get("dbUser","N/A")            ;
    dbPassword          = IniXml.opcije.get("dbPassword","N/A")        ;
    fontpath            = IniXml.opcije.get("fontpath","N/A")          ;
    potpisfontpath      = IniXml.opcije.get("potpisfontpath","N/A")     ;
    
    // The connection is opened before citaj_logo, GetCheck and Fun.GetChk, which read through con.
    try { con = IniXml.getConnection() ; } catch (Exception sqle) { sqle.printStackTrace();  System.out.println(sqle.getMessage());  }
    // Color_Border is read after Init_Color has run with the company code.
    FunColor.Init_Color(Integer.parseInt(args[0]));
    border_color =  FunColor.Color_Border;



    // Default name, e.g. prefix Rac_MP_ and args[7] 12 give pdfDirectory followed by
    // Rac_MP_-12.pdf; it is overwritten below when the temporary file can be created.
    sNameOfPdf = pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";
     File pdffile3 = new File(pdfDirectory);
     File pdffile1 = new File(naziv_cjenika); 

     try{
       // Creates a new empty file with a generated unique name in pdfDirectory, so two runs do not
       // write to the same file.
       pdffile1 = File.createTempFile( naziv_cjenika, ".pdf", pdffile3);
       sNameOfPdf = pdffile1.getCanonicalPath() ; 
      }  catch (Exception sqle) { sqle.printStackTrace();  System.out.println(sqle.getMessage()); }

    // Logo settings from IniXml are read before citaj_logo so that a tlogo row can override them.
    logoFile    = IniXml.opcije.get("logoFile","N/A");

    logoX        = IniXml.opcije.get("logoX","N/A");
    logoY        = IniXml.opcije.get("logoY","N/A");
    logoposX     = IniXml.opcije.get("logoposX","N/A");
    logoposY     = IniXml.opcije.get("logoposY","N/A");
    logoOfset    = IniXml.opcije.get("logoOfset","N/A");
    citaj_logo();
    // Parsed after citaj_logo, so a tlogo value wins over the config value; the N/A default is not
    // a number and throws here.
    F_logoOfset = Float.parseFloat(logoOfset);
    // GetCheck returns an empty string when no tcheck row matches, so these trims get an empty
    // string rather than null in that case.
    BOJA_ZAGLAVLJA = GetCheck(w_poduzece,"Vp03p01v20_31","BOJA_ZAGLAVLJA").trim();
    BOJA_ZAG_POR   = GetCheck(w_poduzece,"Vp03p01v20_31","BOJA_ZAG_POR").trim();
    SIFPART_NA_RAC = GetCheck(w_poduzece,"Mp41p01_1"    ,"SIFPART_NA_RAC").trim();
     
    C_BOJA_ZAGLAVLJA = FunColor.donesi_boju(BOJA_ZAGLAVLJA  );
    C_BOJA_ZAG_POR   = FunColor.donesi_boju(BOJA_ZAG_POR );
    
    // Needs con, which is why it is read after the connection has been opened.
    w_dali_obracpp =  Fun.GetChk(con , w_poduzece,"Mp41p01",18);
    // The header color replaces the field defaults; a null color from donesi_boju would throw
    // here.
    w_R_oker  =  C_BOJA_ZAGLAVLJA.getRed()   ;
    w_G_oker  =  C_BOJA_ZAGLAVLJA.getGreen() ;
    w_B_oker  =  C_BOJA_ZAGLAVLJA.getBlue()  ;
    
    try {
        // A4 with 26-point left and right and 25-point top and bottom margins, leaving 543 points
        // of width for the 530-point tables.
        document = new Document(PageSize.A4, 26, 26, 25, 25);
        try{ pomak_jpg    = Integer.parseInt(GetCheck(w_poduzece,"Mp41p01_1","POMAK_JPG").trim());} catch (Exception sqle)  { pomak_jpg  = 0; }
        // The writer must be attached and the page event set before document.open, so
        // onOpenDocument can create the footer font and the page-total template.
        writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
        MyPageEvents events = new MyPageEvents();
        writer.setPageEvent(events);
        
       
        // Metadata is added before document.open, as iText requires.
        document.addAuthor("Example Soft d.o.o.") ;
        document.addCreator("Mp/Vp.java ver. 1.04");
        document.addSubject(Fun.Convert("Račun"));
        
       
        document.open();
        // Report0 fills the whole document; close then triggers onCloseDocument, which writes the
        // total page count into the template.
        Report0(args);
        document.close() ;
       
        String  ppp[]  =  new String[1];
                ppp[0] =  sNameOfPdf ;
        // Fun.run receives the finished file path, which is why it follows close.
        Fun.run(ppp);
        
   } catch (Exception e)        {  e.printStackTrace();   }
  }
//----------------------------------------

private void Report0(String[] args) {
  // Writes the body: loads options, runs the item query twice, prints two tables per item with fit
  // checks, then totals, the VAT summary, the packaging line, payment text, the QR image and the
  // signature. An exception anywhere is printed and ends the method early, and the constructor
  // then closes the document with what was added so far.
  try {
    // POMAK from tcheck; an empty or non-numeric value gives 0.
    try { pomak_strane    = Integer.parseInt(GetCheck(w_poduzece,"Mp41p01","POMAK").trim());} catch (Exception sqle)  { pomak_strane  = 0; }
    // Option 16 decides below whether zero-quantity items are queried.
    try { dali_kolicina_0 = Fun.GetChk(con , w_poduzece,"Mp41p01",16);} catch (Exception sqle)  { dali_kolicina_0 = 0; }
    brojac_str = 0;
    try { w_dali_veterinari     = Fun.GetChk(con , w_poduzece,"Vp04p03",15);} catch (Exception sqle)  { w_dali_veterinari    = 0; }

    try
    {
      // CHAR_SIFRA chooses between sifartc and sifart for the code column; an empty or non-numeric
      // value gives 0.
      w_kljuc001_char_sifra = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Kljuc_001", "CHAR_SIFRA").trim());
    }
             catch (Exception ep)
             {
                 w_kljuc001_char_sifra = 0;
             }

    try {
        // traccfg row for company and store; the flags are text parsed to int, so a flag that
        // fails to parse ends this block and the flags after it stay 0.
        ResultSet rs   = FunRacun.citaj_traccfg(con , Integer.parseInt(w_poduzece),Integer.parseInt(w_trgovina) ) ;
        if (rs.next())
        {
          w_prije        = rs.getString("prije".trim());
          w_poslije      = rs.getString("poslije".trim());
          w_zag          = rs.getString("zag".trim());
          w_daliprije    = Integer.parseInt(rs.getString("daliprije".trim()));
          w_daliposlije  = Integer.parseInt(rs.getString("daliposlije".trim()));
          w_dalizag      = Integer.parseInt(rs.getString("dalizag".trim()));
        }    
        rs.close() ;
      }  catch (Exception sqle) { sqle.printStackTrace();  System.out.println(sqle.getMessage()); }

    try {
        // tracgla supplies the optional text header that PageHead prints instead of the logo.
        String sql         = "select *    from tracgla  "+
                             "where poduzece = ?"+
                             " and   oj       = ?" ;
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setLong(1, broj(w_poduzece));
        stmt_read.setLong(2, broj(w_trgovina));
        ResultSet rs        = stmt_read.executeQuery();
        if (rs.next())
        {
          w_daliglava    = Integer.parseInt(rs.getString("daliglava".trim()));
          w_glava        = rs.getString("glava") ;
       }    
        rs.close() ;
        stmt_read.close();  
      }  catch (Exception sqle) { sqle.printStackTrace();  System.out.println(sqle.getMessage()); }

    
    
    // Font file from fontpath with Cp1250 encoding, embedded in the PDF.
    BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
    Font cour8      = new Font(wtimes, 8, Font.NORMAL);
    Font cour10     = new Font(wtimes, 10, Font.NORMAL);
    Font cour10b    = new Font(wtimes, 12, Font.BOLD);
    Font cour12b    = new Font(wtimes, 12, Font.BOLD);
    Font poziv      = new Font(wtimes, 12, Font.BOLD);
    
    // Per-rate VAT sums, indexed by the whole rate percent from 0 to 29.
    Object[][] porezi = getPorezi();     
    
    
    String w_filter = " ";
    // Parameter 9, the document number, is matched against brojfak for type 5 and against brojizd
    // otherwise.
    if (w_tipizda.compareTo("5") == 0 )
      w_filter = " and   t1.brojfak    = ?";
    else  
      w_filter = " and   t1.brojizd     = ?";
   
    String w_zki="", w_jir="";
    // Zero-quantity items are left out unless option 16 is 1.
    String w_nula = " and   t2.kolizl <> 0  " ;
    if ( dali_kolicina_0 == 1)
      w_nula = "";

    String sql = "";
    // One row per item: the header t1 repeated on each row, the item t2, the article t3 for
    // ambalaza and sifartc, and the payment type t4 joined on obracpp = sifplac. The nine
    // parameters are company four times, warehouse twice, year twice and document number once,
    // bound in that order below; rows come ordered by the item number brstaiz.
    sql  = "select t1.poduzece   ,        t1.brojizd    ,"+
                  "       t1.godizd     ,"+
                  "       t1.datizd 	   ,"+
                  "       t1.sifpart    ,"+
                  "       t1.vlapart    ,"+
                  "       t1.sifprom    ,"+
                  "       t1.datfak 	   ,"+
                  "       t1.brojfak    ,"+
                  "       t1.sifskla    ,"+
                  "       t1.statusdo   ,"+
                  "       t1.obracpp    ,"+
                  "       t1.tippart    ,"+
                  "       t1.siftipk    ,"+
                  "       t1.rabgla 	   ,"+
                  "       t1.tipizda    ,"+
                  "       t1.punidat    ,"+
                  "       t1.sysdat 	   ,"+
                  "       t1.datobr 	   ,"+
                  "       t1.kamion 	   ,"+
                  "       t1.autom 	   ,"+
                  "       t1.rokdvo 	   ,"+
                  "       t1.nacotp 	   ,"+
                  "       t1.izdat 	   ,"+
                  "       t1.komentar   ,"+
                  "       t1.sifval 	   ,"+
                  "       t1.siftrg 	   ,"+
                  "       t1.bropri 	   ,"+
                  "       t1.broobr 	   ,"+
                  "       t1.oper ,"+
                  "       t1.sat  ,"+
                  "       t1.zki  ,"+
                  "       t1.jir  ,"+
                  "       t1.retry_num ,"   +
                  "       t1.greska ,"   +
                  "       t1.paragon ,"   +
                  "       t1.zahtjev ,"   +
                  "       t1.odgovor ,"   +
                  "       t1.fistime ,"   +
                  "       t2.brstaiz    ,"+
                  "       t2.sifart 	   ,"+
                  "       t2.kolizl 	   ,"+
                  "       t2.vpmarz 	   ,"+
                  "       t2.vpcije 	   ,"+
                  "       t2.vtroizvo   ,"+
                  "       t2.vporez1    ,"+
                  "       t2.vporez2    ,"+
                  "       t2.vporez3    ,"+
                  "       t2.stopapos   ,"+
                  "       t2.stopafix   ,"+
                  "       t2.sifpor 	   ,"+
                  "       t2.vrabat 	   ,"+
                  "       t2.rabsta     ,"+
                  "       t2.nazart     ,"+
                  "       t2.jm 	       ,"+
                  "       t2.broobr 	   ,"+
        		          " 			         t2.tip 	   ,"   +
                  "       t2.pet        ,"+
                  "       t3.ambalaza   ,"+
                  "       t3.sifartc    ,"+
                  "       t4.oznfis     ,"+
                  "       t4.nazplac   "   +
                  "   from tizdgla_mp t1 , tizdsta_mp t2, tartikli t3, tvrplac t4 "+
                  "  where t1.poduzece    = ?"+
                  " and   t2.poduzece    = ?"+
                  " and   t3.poduzece    = ?"+
                  " and   t4.poduzece    = ?"+
                  " and   t1.sifskla     = ?"+
                  " and   t2.sifskla     = ?"+ w_nula+
                  " and   t1.godizd      = ?"   +
                  " and   t2.godizd      = ?"   +
                  " and   t1.brojizd     = t2.brojizd "  + 
                  " and   t2.sifart      = t3.sifart  " +     
                  " and   t1.obracpp     = t4.sifplac  " +
                  w_filter  +         
                  " order by  poduzece,godizd,brojizd,brstaiz ";
     
     Fun.MyDebug("PRT="+sql);   
     // stmt1 gives PageHead its own cursor over the same rows, so reading header fields there does
     // not move rs.
     PreparedStatement stmt = con.prepareStatement(sql);
     PreparedStatement stmt1 = con.prepareStatement(sql);
     // Both statements run the same query with the same nine parameters. rs drives the item rows.
     // rs1 is handed to PageHead, and only the first PageHead call advances rs1 by one row. The header
     // fields all come from the single t1 document row, so each row of rs1 carries the same header
     // values.
     for (PreparedStatement ps : new PreparedStatement[] { stmt, stmt1 })
     {
       ps.setLong(1, broj(w_poduzece));
       ps.setLong(2, broj(w_poduzece));
       ps.setLong(3, broj(w_poduzece));
       ps.setLong(4, broj(w_poduzece));
       ps.setLong(5, broj(w_sifskla));
       ps.setLong(6, broj(w_sifskla));
       ps.setLong(7, broj(w_godina));
       ps.setLong(8, broj(w_godina));
       ps.setLong(9, broj(w_brojizd));
     }
     ResultSet rs  = stmt.executeQuery();
     ResultSet rs1 = stmt1.executeQuery();
     
     
     // Patterns: quantities with three decimals, amounts with two decimals and grouping every
     // three digits, rates with two decimals; the separators follow the default locale.
     DecimalFormat f_kolicina     = new DecimalFormat("##,##0.000")     ;
     DecimalFormat f_porez  	      = new DecimalFormat("#0.00")          ;
     DecimalFormat f_iznos  	      = new DecimalFormat("######,##0.00")  ;
     DecimalFormat f_rabat  	      = new DecimalFormat("####0.00")       ;
     DecimalFormat f_rabatposto 	  = new DecimalFormat("##0.00")         ;
     
     // Starting table and cell; both are replaced before they are used.
     PdfPTable  datatable = getTable()                  ;
     PdfPCell cell        = new PdfPCell(new Phrase( " ", cour10))               ;
     int      w_broj_stavke = 0 ;
     // Local first-row flag; it shadows the field of the same name.
     boolean  prvi_prolaz = true ;
     
   // Each item is written as two tables: a first row with number, code and name, then a second row
   // with unit, quantity, price, value, discount, base, rate, VAT and amount due.
   while (rs.next())
  { 
    
     // Header values are taken from the first row, before PageHead needs them for the first page
     // head.
     if (prvi_prolaz)
     {
       // The QR text starts with a fixed URL prefix and the trimmed zki.
       TEXT_BC_QR = "https://porezna.gov.hr/rn?zki="+Fun.myGetString(rs,"zki").trim()+"&";
       // datizd is read as text; positions 0-3, 5-6 and from 8 give year, month and day, which are
       // joined as yyyyMMdd followed by an underscore.
       String ddd    = rs.getString("datizd") ;
       String dday   = ddd.substring(8)  ;
       String dmonth = ddd.substring(5,7);
       String dyear  = ddd.substring(0,4);
       ddd_datizd    = ddd;
       TEXT_BC_QR   += "datv="+dyear+dmonth+dday+"_";
       String  p_time = "  :  :  " ;
       // sat is a time without separators; left zeros bring it to six digits, e.g. 93015 becomes
       // 093015, and the QR keeps the first four, 0930. If sat cannot be read, the first four
       // characters of the placeholder are used.
       try { p_time = Fun.myGetString(rs,"sat").trim(); 
         if (p_time.length()==1) p_time = "00000"+p_time; 
         if (p_time.length()==2) p_time = "0000"+p_time ; 
         if (p_time.length()==3) p_time = "000"+p_time ; 
         if (p_time.length()==4) p_time = "00"+p_time ; 
         if (p_time.length()==5) p_time = "0"+p_time ; 
       } catch (Exception sqle){ p_time = "  :  :  ";}
       TEXT_BC_QR   += p_time.substring(0,4)+"&";
       // The payment fiscal code and reference number must be set before PageHead, which prints
       // the reference and checks the code.
       tvrplac_oznfis     = Fun.myGetString(rs,"oznfis");
       w_pozivnabroj = Fun.myGetString(rs,"sifpart").trim()+"-"+w_brojizd.trim();
       prvi_prolaz = false;
       // First page head; it also sets w_dali_obracun_pdv, which the aggregation further down
       // reads.
       PageHead(args, rs1);
     }
     // Row number printed in the first column, starting at 1.
     w_broj_stavke++ ;
     // A fresh 12-column table per item, so its height can be checked on its own before it is
     // added.
     datatable = getTable()                  ;
     //         12345678901234567890
     //                  STAVKE     
     //         Rbr.  Šifra Proizvod             jm     Količina  Cijena  Iznos   Rabat   Osnov  Stopa PDV  Za nap.
     //         123   1234   12345678901234567 USL      12345  12345,67 1234,67  1234,67 1234,67 22,00  1234,67    
     w_nazplac   = "("+Fun.myGetString(rs,"oznfis")+") - "+rs.getString("nazplac");
     // Number cell; disableBorderSide(8+2) removes the right and bottom borders (iText uses 1 top,
     // 2 bottom, 4 left, 8 right), leaving the row open toward the name cell and the second item
     // row.
     try { cell = new PdfPCell(new Phrase(w_broj_stavke+"", cour8)); } catch (Exception sqle) { cell = new PdfPCell(new Phrase(" ", cour8));; } 
               cell.setHorizontalAlignment(Element.ALIGN_LEFT       )                  ;
               cell.disableBorderSide(8+2 )                    ;
               cell.setBorderColor(new BaseColor(border_color));
               datatable.addCell(cell);

     try 
           { 
              // CHAR_SIFRA 1 prints sifartc in the code column; a null code throws on trim, and
              // the cell then shows a fixed message.
              if (w_kljuc001_char_sifra == 1)
                cell = new PdfPCell(new Phrase(rs.getString("sifartc").trim(), cour8));                
              else 
                cell = new PdfPCell(new Phrase(rs.getString("sifart").trim(), cour8)); 
           } catch (Exception sqle) { cell = new PdfPCell(new Phrase("Nema artiklaaaa!!", cour8));; } 
               cell.setHorizontalAlignment(Element.ALIGN_LEFT        )                  ;
               // 8+4+1+1 is 14, the same bits as 8+4+2, so the right, left and bottom borders are
               // removed.
               cell.disableBorderSide(8+4+1+1)                    ;
               cell.setBorderColor(new BaseColor(border_color));
               datatable.addCell(cell);

     try
          { 
            // With CHAR_SIFRA 1 the numeric sifart follows the name in parentheses, e.g. name X
            // and sifart 105 give "X (105) ".
            if (w_kljuc001_char_sifra == 1)
              cell = new PdfPCell(new Phrase(rs.getString("nazart").trim()+" ("+rs.getString("sifart")+") ", cour8)); 
            else 
              cell = new PdfPCell(new Phrase(rs.getString("nazart").trim(), cour8)); 
          } catch (Exception sqle) { cell = new PdfPCell(new Phrase("Nema jm !!", cour8));; } 
               // The name spans the remaining 10 of the 12 columns.
               cell.setColspan( 10                    );
               cell.setHorizontalAlignment(Element.ALIGN_LEFT )                   ;
               // 8-2 is 6, so the left and bottom borders are removed.
               cell.disableBorderSide(8-2)                    ;
               cell.setBorderColor(new BaseColor(border_color));
               datatable.addCell(cell);
               // The first part is checked against the space left above the 170-point bottom band;
               // if it does not fit, a new page gets a fresh page head before the table is added.
               if (!writer_fitsPage( writer, datatable.getTotalHeight() ))
              {
                document.newPage()    ;
                PageHead(args, rs1);
              }
               document.add(datatable); 
               // The second part uses getTable_1, whose 12 widths line up with the second
               // column-header row from PageHead.
               datatable = getTable_1()                  ;
     // A blank cell spanning the first three columns indents the numbers under the name.
     cell = new PdfPCell(new Phrase("", cour8));
               cell.setColspan( 2 +1                  );
               cell.setHorizontalAlignment(Element.ALIGN_LEFT      )                  ;
               // 2+4+2+1 adds up to 9, which is 8+1, so the right and top borders are removed.
               cell.disableBorderSide(2+4+2+1)                    ;
               cell.setBorderColor(new BaseColor(border_color));
               datatable.addCell(cell);

     // Unit of measure; a null unit shows a fixed message.
     try { cell = new PdfPCell(new Phrase(rs.getString("jm").trim(), cour8)); } catch (Exception sqle) { cell = new PdfPCell(new Phrase("Nema jm !!", cour8));; } 
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT      )                   ;
               // 8+4+1 removes right, left and top, so consecutive number cells show only a bottom
               // line.
               cell.disableBorderSide(8 +4+1)                    ;
               cell.setBorderColor(new BaseColor(border_color));
               datatable.addCell(cell);

     // Quantity is kept both boxed for printing and as k_kolicina for the value and the totals.
     try { w_kolicina   = new Double(rs.getDouble("kolizl")) ;
             k_kolicina = rs.getDouble("kolizl")             ;
             cell = new PdfPCell(new Phrase(f_kolicina.format(w_kolicina), cour8)); } catch (Exception sqle) { w_kolicina     = new Double(0.0);
                                              cell = new PdfPCell(new Phrase( " ", cour8));;
                                              
                                            } 
               cell.setHorizontalAlignment  (Element.ALIGN_RIGHT      )                   ;
               cell.disableBorderSide       (8 +4+1)                   ;
               cell.setBorderColor          (new BaseColor(border_color));
               datatable.addCell            (cell);

     // Price per unit; if it cannot be read, k_vpcije keeps the 0 from the reset after the
     // previous row.
     try { w_vpcije   = new Double(rs.getDouble("vpcije"))     ;
             k_vpcije = rs.getDouble("vpcije")                 ;
             cell = new PdfPCell(new Phrase(f_iznos.format(w_vpcije), cour8)); } catch (Exception sqle) { cell = new PdfPCell(new Phrase("??????", cour10));; } 
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT      )                   ;
               cell.disableBorderSide(8 +4+1)                    ;
               cell.setBorderColor(new BaseColor(border_color));
               datatable.addCell(cell);

     // VPVRIJE
     double pom = 0.0 ;
     // Value is quantity times price rounded to two decimals by Fun.round, e.g. 3 × 12.50 = 37.50.
     pom = k_kolicina *  k_vpcije ;
     k_vpvrije = Fun.round(pom, 2) ;
     w_vpvrije = new Double(Fun.round(pom, 2)) ;
     try { cell = new PdfPCell(new Phrase(f_iznos.format(w_vpvrije), cour8)); } catch (Exception sqle) { w_kolicina     = new Double(0.0);
                                              cell = new PdfPCell(new Phrase( " ", cour8));;
                                              
                                            } 
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT      )                   ;
               cell.disableBorderSide(8 +4+1)                    ;
               cell.setBorderColor(new BaseColor(border_color));
               datatable.addCell(cell);

     // RABVRIJ
     try { Double w_rabposto = new Double(rs.getDouble("rabsta"))          ;
               w_rabvrije = new Double(rs.getDouble("vrabat"))             ;
               k_rabvrije = rs.getDouble("vrabat")                         ;
             cell = new PdfPCell(new Phrase(f_rabatposto.format(w_rabposto)+"% "+
                                            f_rabat.format(w_rabvrije), cour8)); } catch (Exception sqle) { w_rabvrije     = new Double(0.0);
                                                               k_rabvrije     = 0.0 ;
                                              cell = new PdfPCell(new Phrase( " ", cour8));;
                                              
                                            } 
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT      )                   ;
               cell.disableBorderSide(8 +4+1)                    ;
               cell.setBorderColor(new BaseColor(border_color));
               datatable.addCell(cell);

     // Base is value minus discount minus VAT, e.g. 37.50 − 2.50 − 7.00 = 28.00; if vporez1 cannot
     // be read, VAT is not subtracted.
     try { k_osnovica = k_vpvrije - k_rabvrije - rs.getDouble("vporez1");
             cell = new PdfPCell(new Phrase(f_iznos.format(k_osnovica)    , cour8));
         } catch (Exception sqle) { 
                                      
                                      k_osnovica = k_vpvrije - k_rabvrije ;
                                      cell = new PdfPCell(new Phrase(f_iznos.format(k_osnovica)    , cour8)); 
                                      
                                    } 
               cell.setHorizontalAlignment  (Element.ALIGN_RIGHT      )       ;
               cell.disableBorderSide       (8 +4+1)          ;
               cell.setBorderColor          (new BaseColor(border_color));
               datatable.addCell            (cell);

     // Rate as stored in stopapos, printed with two decimals.
     try { w_porez = new Double(rs.getDouble("stopapos"))      ;
             k_porez = rs.getDouble("stopapos")                ;
             cell = new PdfPCell(new Phrase(f_porez.format(w_porez)    , cour8)); } catch (Exception sqle) { w_porez     = new Double(0.0);
                                              k_porez     = 0.0 ;
                                              cell = new PdfPCell(new Phrase( " ", cour8));;
                                              
                                            } 
               cell.setHorizontalAlignment (Element.ALIGN_RIGHT      )         ;
               cell.disableBorderSide      (8 +4+1)            ;
               cell.setBorderColor         (new BaseColor(border_color));
               datatable.addCell           (cell);

     // VAT amount vporez1 as stored; it is not recomputed from base and rate.
     try { w_porvrije = new Double(rs.getDouble("vporez1"))    ;
             k_porvrije = rs.getDouble("vporez1")              ;
             cell = new PdfPCell(new Phrase(f_iznos.format(w_porvrije), cour8)); } catch (Exception sqle) { w_porvrije     = new Double(0.0) ;
                                              k_porvrije     = 0.0 ;
                                              cell = new PdfPCell(new Phrase( " ", cour10));;
                                              
                                            } 
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT      )                   ;
               cell.disableBorderSide(8 +4+1)                    ;
               cell.setBorderColor(new BaseColor(border_color));
               datatable.addCell(cell);

     // ZA NAPLATU
     k_zanaplatu = k_vpvrije - k_rabvrije ;
     // Amount due is value minus discount with VAT included, e.g. 37.50 − 2.50 = 35.00, which
     // equals base 28.00 plus VAT 7.00.
     w_zanaplatu = new Double(k_zanaplatu) ;
     cell = new PdfPCell(new Phrase(f_iznos.format(k_zanaplatu), cour8)) ;
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT      )                   ;
               // 4+1 removes only the left and top borders, so the last cell keeps its right
               // border and closes the row.
               cell.disableBorderSide(4+1)                    ;
               cell.setBorderColor(new BaseColor(border_color));
               datatable.addCell(cell);
               // The second part gets its own fit check, so an item's two rows can end up on
               // different pages.
               if (!writer_fitsPage( writer, datatable.getTotalHeight() ))
               {
                 document.newPage();
                 PageHead(args, rs1);
               }
               document.add(datatable); 
               // Only articles with ambalaza R, r or U add to the totals and VAT sums; other rows
               // are printed but not counted.
               if (Fun.myGetString(rs, "ambalaza").trim().compareTo("R")==0  ||
                   Fun.myGetString(rs, "ambalaza").trim().compareTo("r")==0  ||
                   Fun.myGetString(rs, "ambalaza").trim().compareTo("U")==0)
                {
                   k1_kolicina  +=  k_kolicina ;
                   k1_vpcije    +=  k_vpcije   ;
                   k1_vpvrije   +=  k_vpvrije  ;
                   k1_rabvrije  +=  k_rabvrije ;
                   k1_porez     +=  k_porez    ;
                   k1_porvrije  +=  k_porvrije ;
                   k1_zanaplatu +=  k_zanaplatu;
                   k1_osnovica  +=  k_osnovica ;
                   double pet = Fun.myGetDouble(rs,"pet");
                   // Packaging amount is pet per unit times quantity, e.g. 0.07 × 10 = 0.70.
                   double petvrije = pet * k_kolicina ;
                   k1_pet       += petvrije   ;
                   if (w_dali_obracun_pdv == 1)
                   { 
                     // The rate is read as an int and used as the row index, so a rate of 25 goes
                     // to row 25; getPorezi prepares rows 0 to 29.
                     int index_porez        =  Fun.myGetInt(rs,"stopapos")  ;
                     // The rate's base grows by value minus discount minus VAT minus packaging,
                     // e.g. 37.50 − 2.50 − 7.00 − 0.70 = 27.30, and its tax column grows by
                     // vporez1.
                     pom_calc          =(Double)porezi[index_porez][2]+(k_vpvrije-k_rabvrije-k_porvrije-petvrije);
                     porezi[index_porez][2] = new Double(pom_calc); ;
                     pom_calc          =(Double)porezi[index_porez][3]+k_porvrije  ;
                     porezi[index_porez][3] = new Double(pom_calc); ;
                   }
                }
   // Reset so a read that fails in the next row leaves 0 instead of this row's value.
   k_kolicina  = 0.000 ;
   k_vpcije    = 0.000 ;
   k_vpvrije   = 0.000 ;
   k_rabvrije  = 0.000 ;
   k_porez     = 0.000 ;
   k_porvrije  = 0.000 ;
   k_zanaplatu = 0.000 ;
   k_osnovica  = 0.000 ;
 }
  // Totals row: a blank over two columns and the label over four put the sums from the seventh
  // column on, under value, discount, base, an empty rate cell, VAT and amount due.
  datatable = getTable_1()                  ;
  cell = new PdfPCell(new Phrase(" ", cour8)) ;
            cell.setHorizontalAlignment (Element.ALIGN_RIGHT        )           ;
            cell.setBorderColor(new BaseColor(border_color));
            // 15 is all four sides, so this blank has no border.
            cell.disableBorderSide      (15                  )           ;
            cell.setColspan             (2                   )           ;
            datatable.addCell(cell);

  cell = new PdfPCell(new Phrase("UKUPNO:", cour8)) ;
            cell.setHorizontalAlignment (Element.ALIGN_LEFT         )           ;
            cell.disableBorderSide      (8                    )           ;
            cell.setBorderColor(new BaseColor(border_color));
            cell.setColspan             (4                   )           ;
            datatable.addCell(cell);

  // Totals come from the k1_ sums, which include only counted articles.
  cell = new PdfPCell(new Phrase(f_iznos.format(k1_vpvrije), cour8));
            cell.setHorizontalAlignment (Element.ALIGN_RIGHT        )           ;
            cell.disableBorderSide      (8+4                    )           ;
            cell.setBorderColor(new BaseColor(border_color));
            datatable.addCell(cell);

  cell = new PdfPCell(new Phrase(f_iznos.format(k1_rabvrije), cour8));
            cell.setHorizontalAlignment (Element.ALIGN_RIGHT        )           ;
            cell.disableBorderSide      (8+4                    )           ;
            cell.setBorderColor(new BaseColor(border_color));
            datatable.addCell(cell);
  cell = new PdfPCell(new Phrase(f_iznos.format(k1_osnovica), cour8));
            cell.setHorizontalAlignment (Element.ALIGN_RIGHT        )           ;
            cell.disableBorderSide      (8+4                    )           ;
            cell.setBorderColor(new BaseColor(border_color));
            datatable.addCell(cell);
  cell = new PdfPCell(new Phrase(" ", cour8)) ;
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT      )           ;
            cell.disableBorderSide      (8+4                    )           ;
            cell.setBorderColor(new BaseColor(border_color));
            datatable.addCell(cell);
  cell = new PdfPCell(new Phrase(f_iznos.format(k1_porvrije), cour8));
            cell.setHorizontalAlignment (Element.ALIGN_RIGHT        )           ;
            cell.disableBorderSide      (8+4                    )           ;
            cell.setBorderColor(new BaseColor(border_color));
            datatable.addCell(cell);
  cell = new PdfPCell(new Phrase(f_iznos.format(k1_zanaplatu), cour8));
            cell.setHorizontalAlignment (Element.ALIGN_RIGHT        )           ;
            cell.disableBorderSide      (4                         )           ;
            cell.setBorderColor(new BaseColor(border_color));
            datatable.addCell(cell);
               if (!writer_fitsPage( writer, datatable.getTotalHeight() ))
               {
                 document.newPage();
                 PageHead(args, rs1);
               }
               document.add(datatable); 

               // Amount-due row: a blank over six columns, the label over four and the amount over
               // two.
               datatable = getTable_1()                  ;
  cell = new PdfPCell(new Phrase(" ", cour8)) ;
            cell.setHorizontalAlignment (Element.ALIGN_RIGHT        )           ;
            cell.disableBorderSide      (15                  )           ;
            cell.setBorderColor(new BaseColor(border_color));
            cell.setColspan             (6                   )           ;
            datatable.addCell(cell);

  cell = new PdfPCell(new Phrase("UKUPNO ZA NAPLATU:", cour10b)) ;
            cell.setHorizontalAlignment (Element.ALIGN_LEFT         )           ;
            cell.disableBorderSide      (8                    )           ;
            cell.setBorderColor(new BaseColor(border_color));
            cell.setColspan             (4                   )           ;
            datatable.addCell(cell);
            // The first row's datizd is turned into dd-MM-yyyy for Fun.myTo_Date. With no item
            // rows ddd_datizd is still empty, substring(8) throws, and the rest of Report0 is
            // skipped after the totals row.
            String  ddd = ddd_datizd;
            String dday   = ddd.substring(8)  ;
            String dmonth = ddd.substring(5,7);
            String dyear  = ddd.substring(0,4);
            String d_dat  = dday + "-" + dmonth + "-" + dyear;

            DecimalFormat f_costex       = new DecimalFormat("##0.00000");
            // Iznosi is built from the total and the date; its naziv_valute_original is printed as
            // the currency name after the amount.
            Iznosi x_euro = new Iznosi(k1_zanaplatu, Fun.myTo_Date(d_dat) );
          
  
  cell  = new PdfPCell(new Phrase(f_iznos.format(k1_zanaplatu)+" "+x_euro.naziv_valute_original , cour10b)); 
             cell.setHorizontalAlignment (Element.ALIGN_RIGHT        ) ;
             cell.disableBorderSide      (4                         ) ;
             cell.setBorderColor(new BaseColor(border_color));
             cell.setColspan             (2                       ) ;
             datatable.addCell(cell);
               if (!writer_fitsPage( writer, datatable.getTotalHeight() ))
               {
                 document.newPage();
                 PageHead(args, rs1);
               }
  document.add(datatable);

  // A full-width borderless row adds space before the VAT table.
  datatable = getTable_1()                  ;
  cell = new PdfPCell(new Phrase(" ", cour8)) ;
            cell.setHorizontalAlignment (Element.ALIGN_RIGHT        )           ;
            cell.disableBorderSide      (15                  )           ;
            cell.setBorderColor(new BaseColor(border_color));
            cell.setColspan             (12                  )           ;
            datatable.addCell(cell);

               if (!writer_fitsPage( writer, datatable.getTotalHeight() ))
               {
                 document.newPage();
                 PageHead(args, rs1);
               }
               document.add(datatable); 
               
         // The VAT table header is printed only when PageHead set w_dali_obracun_pdv to 1;
         // setBorder(8+4+2+1) draws all four sides.
         if (w_dali_obracun_pdv == 1)
         {
           datatable = getTablePorezi() ;
         
         cell = new PdfPCell(new Phrase("PDV", cour8 )) ;
              cell.setHorizontalAlignment(Element.ALIGN_LEFT)  ;
              cell.setBackgroundColor(new BaseColor(C_BOJA_ZAG_POR)) ;
              cell.setBorder(8+4+2+1) ;
              cell.setBorderColor(new BaseColor(border_color));
              datatable.addCell(cell); 
                
         cell = new PdfPCell(new Phrase("Osnovica", cour8 )) ;
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT)  ;
              cell.setBackgroundColor(new BaseColor(C_BOJA_ZAG_POR)) ;
              cell.setBorder(8+4+2+1) ;
              cell.setBorderColor(new BaseColor(border_color));
              datatable.addCell(cell); 
                  
         cell = new PdfPCell(new Phrase("Porez", cour8   )) ;
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT)   ;
              cell.setBackgroundColor(new BaseColor(C_BOJA_ZAG_POR)) ;
              cell.setBorder(8+4+2+1) ;
              cell.setBorderColor(new BaseColor(border_color));
              datatable.addCell(cell);  
                       
         cell = new PdfPCell(new Phrase("Ukupno", cour8  )) ;
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT)   ;
              cell.setBackgroundColor(new BaseColor(C_BOJA_ZAG_POR)) ;
              cell.setBorder(8+4+2+1) ;
              cell.setBorderColor(new BaseColor(border_color));
              datatable.addCell(cell); 
                  
         // The fifth column is an empty borderless filler taking 56 of the 100 width parts.
         cell = new PdfPCell(new Phrase("", cour8       )) ;
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT)      ;
              cell.disableBorderSide(8+4+2+1) ;
              datatable.addCell(cell);    
               if (!writer_fitsPage( writer, datatable.getTotalHeight() ))
               {
                 document.newPage();
                 PageHead(args, rs1);
               }
               document.add(datatable); 
           }
               int pom_pomak = -5 ;
               // One row per rate from 0 to 29 whose base or tax is not zero; those sums grow only
               // while w_dali_obracun_pdv is 1.
               for (i = 0; i < 30; i++)
               {
                double por_osn = (Double)porezi[i][2] ;
                double por_izn = (Double)porezi[i][3] ;
                 
                if ( por_osn  != 0.0  ||
                     por_izn  != 0.0 )
                {
                  datatable = getTablePorezi() ;
                  // Rate label from the index, e.g. 25 gives "25%"; the last number column is base
                  // plus tax, e.g. 27.30 + 7.00 = 34.30.
                  cell = new PdfPCell(new Phrase(i+"%", cour8     )) ;
                            cell.setHorizontalAlignment(Element.ALIGN_LEFT)  ;
                            cell.setBorderColor(new BaseColor(border_color));
                            datatable.addCell(cell);  
                  cell = new PdfPCell(new Phrase(f_iznos.format(por_osn), cour8)) ;
                        cell.setHorizontalAlignment(Element.ALIGN_RIGHT)   ;
                        cell.setBorderColor(new BaseColor(border_color));        
                        datatable.addCell(cell);
                  cell = new PdfPCell(new Phrase(f_iznos.format(por_izn) , cour8)) ;
                        cell.setHorizontalAlignment(Element.ALIGN_RIGHT)   ;
                        cell.setBorderColor(new BaseColor(border_color));        
                        datatable.addCell(cell);
                  cell = new PdfPCell(new Phrase(f_iznos.format(por_osn+por_izn) , cour8)) ;
                        cell.setHorizontalAlignment(Element.ALIGN_RIGHT)   ;
                        cell.setBorderColor(new BaseColor(border_color));        
                        datatable.addCell(cell);

                  cell = new PdfPCell(new Phrase( "", cour8       )) ;
                        cell.setHorizontalAlignment(Element.ALIGN_RIGHT)      ;
                        cell.disableBorderSide(8+4+2+1) ;
                        datatable.addCell(cell);    
                         if (!writer_fitsPage( writer, datatable.getTotalHeight() ))
                         {
                           document.newPage();
                           PageHead(args, rs1);
                         }
                         document.add(datatable); 
                        pom_pomak = -10 ;
                }
               }
               
               // The packaging line appears only when counted items had a nonzero pet amount in
               // total.
               if ( k1_pet != 0.0 )
               {
                 datatable = getTable1() ;
                 cell = new PdfPCell(new Phrase("Povratna naknada ambalaže", cour8)) ;
                           cell.setHorizontalAlignment (Element.ALIGN_LEFT  ) ;
                           cell.setBorderColor         (new BaseColor(border_color));
                           cell.setColspan             (3                   ) ;
                           datatable.addCell(cell);
                 cell = new PdfPCell(new Phrase(f_iznos.format(k1_pet), cour8)) ;
                           cell.setHorizontalAlignment (Element.ALIGN_RIGHT ) ;
                           cell.setBorderColor         (new BaseColor(border_color));
                           datatable.addCell(cell);
                 cell = new PdfPCell(new Phrase( "", cour8        )) ;
                           cell.setHorizontalAlignment (Element.ALIGN_RIGHT ) ;
                           cell.disableBorderSide      (8+4+2+1             ) ;
                           cell.setBorderColor         (new BaseColor(border_color));
                           datatable.addCell(cell);                            
                            
                         if (!writer_fitsPage( writer, datatable.getTotalHeight() ))
                         {
                           document.newPage();
                           PageHead(args, rs1);
                         }
                         document.add(datatable); 
                         pom_pomak = -17 ;
               }
// PLACENO SA---------------------               
                 datatable = getTable1_1() ;
                   // w_nazplac here holds the value from the last item row.
                   cell = new PdfPCell(new Phrase ("Plaćeno sa "+w_nazplac                 , poziv)) ;
                             cell.setHorizontalAlignment(Element.ALIGN_LEFT       ) ;
                             cell.setColspan            (7                  ) ;
                             cell.disableBorderSide     (8+4+2+1     ) ;
                             cell.setBorderColor        (new BaseColor(border_color));        
                             datatable.addCell(cell);

                 if (!writer_fitsPage( writer, datatable.getTotalHeight() ))
                 {
                   document.newPage();
                   PageHead(args, rs1);
                 }
                 document.add(datatable); 

                 // The tobracpp description comes from the obracpp code read in the latest
                 // PageHead call.
                 if (w_dali_obracpp == 1  && tobracpp_opis.trim().length() > 0)
                 {
                   PdfPTable prije = getTableNaslov();
                             
                             cell = new PdfPCell(new Phrase( tobracpp_opis.trim(), cour12b)) ;
                             cell.disableBorderSide(8+4+2+1) ;
                             cell.setBorderColor        (new BaseColor(border_color));                       
                             prije.addCell(cell);                   
                             document.add(prije);                   
                 }

                 // The QR amount uses two decimals without grouping and a comma, e.g. 35 gives
                 // 35.00 and then 35,00.
                 double d_ppp = k1_zanaplatu;
                 DecimalFormat qr_iznos     = new DecimalFormat ("######0.00");

                 String ppp = qr_iznos.format(d_ppp);
                 String ppp1 = ppp.replace('.', ',');
                 TEXT_BC_QR += "izn="+ppp1 ;

  Fun.MyDebug("QR="+TEXT_BC_QR);               
  // QR image of TEXT_BC_QR with a requested size of 100 by 100 and no encoding hints.
  BarcodeQRCode qrcode = new BarcodeQRCode(TEXT_BC_QR, 100, 100, null);		
			// get the image
  Image img = qrcode.getImage();
  // Drawn on the under-content of the current page at x 450, y 75, inside the bottom band that
  // writer_fitsPage keeps free of flowing tables.
  PdfContentByte cb = writer.getDirectContentUnder();
  float x = 450  ;
  float y = 75   ;
  cb.addImage(img, img.getScaledWidth(), 0, 0, img.getScaledHeight(), x, y);  			
//------------------------------    
               if (w_daliposlije == 1)
               { 
                 // w_poslije prints after the totals when w_daliposlije is 1.
                 PdfPTable prije = getTableNaslov();
                           cell = new PdfPCell(new Phrase( w_poslije, cour12b)) ;
                           cell.disableBorderSide(8+4+2+1) ;
                           cell.setBorderColor        (new BaseColor(border_color));
                           prije.addCell(cell); 
                           document.add(prije);                   
               }
                 datatable = getTable1_1() ;
  
               // The signature text is read just before it is used, so a tkomentar row replaces
               // the default.
               citaj_potpis();
               
                 cell = new PdfPCell(new Phrase (tractxt_potpis  , cour10b)) ;
                             cell.setHorizontalAlignment(Element.ALIGN_LEFT       ) ;
                             cell.disableBorderSide     (8+4+2+1     ) ;
                             cell.setBorderColor        (new BaseColor(border_color));
                             cell.setColspan            (7                  ) ;
                             datatable.addCell(cell);

                 if (!writer_fitsPage( writer, datatable.getTotalHeight() ))
                 {
                   document.newPage();
                   PageHead(args, rs1);
                 }
                 document.add(datatable); 
               //--------- 
            rs.close() ;
            stmt.close();

}     catch (Exception e)        {  e.printStackTrace();   }
} 
//-------------------------------------------------
private PdfPTable getTable() throws BadElementException, DocumentException {
  // Item first-row table: 12 columns in relative widths, locked to 530 points so getTotalHeight is
  // known before the table is added.
  PdfPTable datatable = new PdfPTable(12);
    float[] headerwidths = {6,     // rb 
                            14,   // sifra
                            25,     // naziv 
                            8,
                            5,
                            5,
                            12,
                            14,
                            10,
                            8,
                            10,
                            10};
    datatable.setWidths(headerwidths);
    datatable.setLockedWidth   (true)  ;
    datatable.setTotalWidth    (530)   ;
    
    return datatable;
}
/**
 * Second-row and totals table; its widths match getTableZaglavlje1_1, so the numbers sit under
 * their headers.
 */
private PdfPTable getTable_1() throws BadElementException, DocumentException {
  PdfPTable datatable = new PdfPTable(12);
    float[] headerwidths = { 7,
                             7,
                             10,
                             10,    // jm
                             14,    // kolicina
                             14,    // cijena
                             14,    // iznos
                             20,    // % + rab
                             14,    // osnovica
                             14,    // stopa
                             14,    // pdv
                             14};   // za napl
    datatable.setWidths(headerwidths);
    datatable.setLockedWidth(true)    ;
    datatable.setTotalWidth(530)      ;
    
    return datatable;
}
/**
 * Five-column layout for the packaging line: a label over three columns, the amount, and an empty
 * filler.
 */
private PdfPTable getTable1() throws BadElementException, DocumentException {
  PdfPTable datatable = new PdfPTable(5);
  float[] headerwidths = {22,
                          11  ,
                          11  ,
                          11  ,
                          40};
  datatable.setWidths(headerwidths);
  datatable.setLockedWidth(true)    ;
  datatable.setTotalWidth(530)      ;

  return datatable;
}
/**
 * Seven-column layout; the payment and signature lines use one cell spanning all seven.
 */
private PdfPTable getTable1_1() throws BadElementException, DocumentException {
  PdfPTable datatable = new PdfPTable(7);
    float[] headerwidths = {46,
                            10  ,
                            10,
                            10  ,
                            10  ,
                            10  ,
                            20};
    datatable.setWidths(headerwidths);
    datatable.setLockedWidth(true)    ;
    datatable.setTotalWidth(530)      ;

    return datatable;
}

/**
 * Single full-width column for titles and free-text blocks.
 */
private PdfPTable getTableNaslov() throws BadElementException, DocumentException {
  PdfPTable datatable = new PdfPTable(1);
    float[] headerwidths = { 100};
    datatable.setWidths(headerwidths);
    datatable.setLockedWidth(true)    ;
    datatable.setTotalWidth(530)      ;

    return datatable;
}
/**
 * Five equal columns; the comment cell spans all five.
 */
private PdfPTable getTableNaslov5() throws BadElementException, DocumentException {
  PdfPTable datatable = new PdfPTable(5);
    float[] headerwidths = { 20,
                             20,
                             20,
                             20,
                             20};
    datatable.setWidths(headerwidths);
    datatable.setLockedWidth(true)    ;
    datatable.setTotalWidth(530)      ;

    return datatable;
}
private PdfPTable getTableCrta() throws BadElementException, DocumentException {
  PdfPTable datatable = new PdfPTable(1);
    float[] headerwidths = { 100};
    datatable.setWidths(headerwidths);
    datatable.setLockedWidth(true)    ;
    datatable.setTotalWidth(530)      ;

    return datatable;
}
/**
 * First column-header row, over the number, code and name columns.
 */
private PdfPTable getTableZaglavlje1() throws BadElementException, DocumentException {
  PdfPTable datatable = new PdfPTable(12);
  float[] headerwidths = {10,     // rb       
                          10,   // sifra
                          25,     // naziv 
                          8,
                          5,
                          5,
                          12,
                          14,
                          10,
                          8,
                          10,
                          10};
  datatable.setWidths(headerwidths);
  datatable.setLockedWidth(true)    ;
  datatable.setTotalWidth(530)      ;

  return datatable;
}
 
private PdfPTable getTableZaglavlje1_1() throws BadElementException, DocumentException {
 PdfPTable datatable = new PdfPTable(12);
   float[] headerwidths = { 7,
                            7,
                            10,
                            10,    // jm
                            14,    // kolicina
                            14,    // cijena
                            14,    // iznos
                            20,    // rabat
                            14,    // osnov
                            14,    // stopa
                            14,    // pdv
                            14};   // za napl
   datatable.setWidths(headerwidths);
   datatable.setLockedWidth(true)    ;
   datatable.setTotalWidth(530)      ;
   
    return datatable;
}  
/**
 * Two-column label and value table 300 points wide; 15:25 gives 112.5 and 187.5 points.
 */
private PdfPTable getTableDatumi() throws BadElementException, DocumentException {
  PdfPTable datatable = new PdfPTable(2);
  float[] headerwidths = { 15,
                           25
                        };
  datatable.setWidths(headerwidths);
  datatable.setLockedWidth(true)    ;
  datatable.setTotalWidth(300)      ;

  return datatable;
}
/**
 * Narrower label column for ZKI and JIR: 7:38 of 300 points gives about 47 and 253.
 */
private PdfPTable getTablezki() throws BadElementException, DocumentException {
  PdfPTable datatable = new PdfPTable(2);
  float[] headerwidths = { 7,
                           38
                        };
  datatable.setWidths(headerwidths);
  datatable.setLockedWidth(true)    ;
  datatable.setTotalWidth(300)      ;

  return datatable;
}

/**
 * Buyer block: an indent column and a text column; pomak_desno widens the indent.
 */
private PdfPTable getTableNaslov7() throws BadElementException, DocumentException {
  PdfPTable datatable = new PdfPTable(2);
  float[] headerwidths = {pomak_desno+5,
                          55
                        };
  datatable.setWidths(headerwidths);
  datatable.setLockedWidth(true)    ;
  datatable.setTotalWidth(530)      ;

  return datatable;
}
/**
 * Three columns 10:5:20 for the R-1/R-2 title row; the first cell spans two and the label takes
 * the last.
 */
private PdfPTable getTableNaslov2() throws BadElementException, DocumentException {
  PdfPTable datatable = new PdfPTable(3);
  float[] headerwidths = { 10,
                           5,
                           20};
  datatable.setWidths(headerwidths);
  datatable.setLockedWidth(true)    ;
  datatable.setTotalWidth(530)      ;

  return datatable;
}

/**
 * VAT summary: four 11-part columns and a 56-part filler; setting the total width before the
 * widths gives the same result as after.
 */
private PdfPTable getTablePorezi() throws BadElementException, DocumentException {
  PdfPTable datatable = new PdfPTable(5);
  float[] headerwidths = { 11,
                           11  ,
                           11  ,
                           11  ,
                           56};
  datatable.setTotalWidth(530)      ;
  datatable.setWidths(headerwidths) ;
  datatable.setLockedWidth(true)    ;

  return datatable;
}

/**
 * Draws the head of the current page. Type 3 gets only a "Dokument br." title. Otherwise it places
 * the logo or text header and, from the rs1 row, the R-1/R-2 label, date and place, payment term
 * and reference for payment code T, operator, ZKI and JIR. Then come the buyer block at an
 * absolute position, the title with number, business place, register and year, and the comment. It
 * ends with the optional w_prije text and two column-header rows, and changes brojac_str,
 * w_dali_obracun_pdv, partner and tobracpp fields on the way.
 */
private void PageHead(String args[], ResultSet rs1)  {
    try {
           int dali_partner = 0;
           // args[10] is optional; when missing or not a number, dali_partner stays 0 and the
           // buyer block is printed.
           try{ dali_partner  = Integer.parseInt(args[10]); }catch (Exception sqle) { } 
           
           
           // Counted before the type-3 return, so type-3 page heads also count.
           brojac_str++;
           BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
           Font cour8      = new Font(wtimes,  8,  Font.NORMAL)  ;
           Font cour10     = new Font(wtimes,  10, Font.NORMAL)  ;
           Font cour12     = new Font(wtimes,  12, Font.NORMAL)  ;
           Font cour12b    = new Font(wtimes,  12, Font.BOLD   )  ;
           Font cour14b    = new Font(wtimes,  14, Font.BOLD   )  ;
           Font cour_naslov_b  = new Font(wtimes,   20, Font.BOLD    )  ;
           // Under-content, so images drawn here sit behind the text.
           PdfContentByte cb = writer.getDirectContentUnder();
           
           // Type 3 gets only a centered document-number title; no column headers follow.
           if (w_tipizda.trim().compareTo("3")==0 )
           {
             PdfPCell cellnaslov = new PdfPCell(new Phrase( " ", cour_naslov_b)) ;
             PdfPTable naslov = getTableNaslov(); 
             cellnaslov = new PdfPCell(new Phrase( " ", cour_naslov_b)) ;
             cellnaslov = new PdfPCell(new Phrase( "Dokument br. : "+w_brojizd.trim(), cour_naslov_b)) ;
             cellnaslov.setHorizontalAlignment (Element.ALIGN_CENTER        )           ;
             naslov.addCell                    (cellnaslov)                ; 
             document.add(naslov);
             return;
           } 
           
           // Defaults used if a logo setting fails to parse; parsing stops at the first bad value,
           // so the values before it keep their parsed numbers.
           float a          = 100 ;
           float b          =  50 ;
           float x          = 400 ; 
           float y          = 790 ; 
           
              try 
               {
                a            = Float.parseFloat(logoX);
                b            = Float.parseFloat(logoY);
                x            = Float.parseFloat(logoposX); 
                y            = Float.parseFloat(logoposY); 
               } catch (Exception e) {e.printStackTrace(); } 
                  
           
           // The logo image is scaled to fit a by b points and drawn at (x, y), or the tracgla
           // text header is added as a table when w_daliglava is not 0.
           if ( w_daliglava == 0 )
           {
             Image jpeg =  Image.getInstance(logoFile) ;
                   jpeg.scaleToFit(a,b) ;
                   cb.addImage(jpeg, jpeg.getScaledWidth(), 0, 0, jpeg.getScaledHeight(), x, y);
           }      
           else
           {
             PdfPTable glava = getTableNaslov(); 
             PdfPCell cellz  = new PdfPCell(new Phrase( w_glava, cour14b)) ;
                      glava.addCell(cellz);
                      document.add(glava);
           }
           
   //-------------------------        
          PdfPTable tablenaslov = getTableNaslov(); 
          PdfPCell cellnaslov = new PdfPCell(new Phrase( " ", cour_naslov_b)) ;
          float p_x = 50;
          float p_y = 50;
          float visina_tabele_r1 = 0 ;
          float visina_tabele_data = 0 ;
          // x and y are reused: y becomes the top margin line, 817 points on A4 with a 25-point
          // top margin.
          x = 20;
          y = document.top();
  ///-------------------------------        
  try {
         // The first call moves rs1 to its first row and later calls reuse that row. When rs1 has no
         // row, the else branch prints the "missing document" title instead of the buyer and date blocks.
         if (brojac_str == 1) rs1_ima_red = rs1.next();
         if (rs1_ima_red)
         {
           // The partner whose code equals the company code is read first; its tipira decides the
           // R-1/R-2 label and the VAT flag below.
           citaj_partnera(w_poduzece );
           citaj_kupac();
           String w_zki =  Fun.myGetString(rs1,"zki");
           String w_jir =  Fun.myGetString(rs1,"jir");
           PdfPTable tablenaslov2 = getTableNaslov2(); 
                     cellnaslov = new PdfPCell(new Phrase( "   ", cour_naslov_b)) ;
                               cellnaslov.setColspan             ( 2                  )           ;
                               cellnaslov.disableBorderSide      ( 8+4+2+1            )           ;
                               cellnaslov.setBorderColor(new BaseColor(border_color));
                               tablenaslov2.addCell(cellnaslov);                  
                               document.add(tablenaslov2);
                     Fun.MyDebug("TIP IZDa ="+w_tipizda);
                     cellnaslov = new PdfPCell(new Phrase( "", cour_naslov_b)) ;
                               // Types 2 and 4 print a blank label; other types print R-1 or R-2
                               // for tipira 1 or 2 and a blank for 3, and any other tipira keeps
                               // the empty cell from above.
                               if ( w_tipizda.compareTo("2")== 0 ||  w_tipizda.compareTo("4")==0)
                               {
                                 if (  w_tipira == 1 ) cellnaslov = new PdfPCell(new Phrase( "  ", cour_naslov_b)) ;  
                                 if (  w_tipira == 2 ) cellnaslov = new PdfPCell(new Phrase( "  ", cour_naslov_b)) ; 
                               } else
                               {
                                 if (  w_tipira == 1 ) cellnaslov = new PdfPCell(new Phrase( "R-1", cour_naslov_b)) ;  
                                 if (  w_tipira == 2 ) cellnaslov = new PdfPCell(new Phrase( "R-2", cour_naslov_b)) ;
                                 if (  w_tipira == 3 ) cellnaslov = new PdfPCell(new Phrase( "   ", cour_naslov_b)) ;
                               } ; 
                               // tipira 3 turns off VAT aggregation and the VAT table in Report0.
                               if (  w_tipira == 3 )
                                {
                                   w_dali_obracun_pdv = 0;
                               } else
                               {
                                   w_dali_obracun_pdv = 1;
                               } ;
                               cellnaslov.setHorizontalAlignment (Element.ALIGN_RIGHT         )           ;
                               cellnaslov.disableBorderSide      ( 8+4+2+1                   )           ;
                               cellnaslov.setBorderColor(new BaseColor(border_color));
                               // Leading F_logoOfset plus pomak_jpg moves the label down, e.g. 40
                               // + 10 gives 50 points.
                               cellnaslov.setLeading              (F_logoOfset+pomak_jpg,0)          ;
                               tablenaslov2.addCell(cellnaslov);            
                               document.add(tablenaslov2);    
                               // Height used below to place the buyer block under this title row.
                               visina_tabele_r1 = tablenaslov2.getTotalHeight() ;
           // The document's partner now replaces the company partner's data; the buyer block and
           // the OIB use these values.
           citaj_partnera(rs1.getString("vlapart").trim());     
           citaj_trgovinu();     
           citaj_vrprom(rs1.getString("sifprom").trim());      
           citaj_skladiste();  
           // Loads the tobracpp fields for the document's tax code, used after the totals.
           citaj_obracpp(rs1.getString("obracpp").trim());
           
           String  ddd = rs1.getString("datizd") ;
           String dday   = ddd.substring(8)  ;
           String dmonth = ddd.substring(5,7);
           String dyear  = ddd.substring(0,4);
           // Built after the vlapart read, so it carries the buyer's OIB.
           String s_oib = "OIB: "+w_oib.trim();
           // Type 5 keeps the default title RAČUN; other types take the tcheck RACUN text.
           if ( w_tipizda.compareTo("5") != 0 )
           w_naziv_dokumenta = Koja_izdatnica() ;
           ddd = rs1.getString("datizd") ;
           dday   = ddd.substring(8)  ;
           dmonth = ddd.substring(5,7);
           dyear  = ddd.substring(0,4);
           PdfPTable table_datumi = null;     
               
           // Table alignment values: 2 is right and 0 is left, so with w_desni_prozor 0 the date
           // tables are right-aligned.
           int w_prozor = 2 ;
           if (w_desni_prozor == 1)  w_prozor = 0 ;
           float ofset_desno = -13                           ;
          //-----------------------------------------------------------
           table_datumi = getTableDatumi();     
           PdfPCell cell = null ;
                                    cell = new PdfPCell(new Phrase("Datum i vrijeme", cour12)) ;
                                    cell.setHorizontalAlignment (Element.ALIGN_LEFT   ) ; 
                                    cell.disableBorderSide      (8+4+2+1        ) ;
                                    cell.setBorderColor         (new BaseColor(border_color));
                                    table_datumi.addCell(cell);
                                    String  p_time = "  :  :  " ;
                                    // sat is padded to six digits and split as hh:mm:ss, e.g.
                                    // 93015 gives 09:30:15.
                                    try { p_time = Fun.myGetString(rs1,"sat").trim(); 
                                      if (p_time.length()==1) p_time = "00000"+p_time; 
                                      if (p_time.length()==2) p_time = "0000"+p_time ; 
                                      if (p_time.length()==3) p_time = "000"+p_time ; 
                                      if (p_time.length()==4) p_time = "00"+p_time ; 
                                      if (p_time.length()==5) p_time = "0"+p_time ;   
                                      p_time           = p_time.substring(0,2)+":"+p_time.substring(2,4)+":"+p_time.substring(4) ;                                              
                                    } catch (Exception sqle){ p_time = "  :  :  ";}   
                                    // The date and time row uses datfak and sat.
                                    cell = new PdfPCell(new Phrase(Fun.FormatDate(Fun.myGetDate(rs1,"datfak"),"dd.MM.yyyy")+" , "+p_time, cour12))  ;
                                    cell.setHorizontalAlignment (Element.ALIGN_LEFT        )        ;
                                    cell.disableBorderSide      (8+4+2+1                 )        ;
                                    cell.setBorderColor         (new BaseColor(border_color))     ;
                                    table_datumi.addCell(cell);
                                    
                                    table_datumi.setHorizontalAlignment(w_prozor);
                                    document.add(table_datumi);
          //-----------------------------------------------------------
           table_datumi = getTableDatumi();     
               table_datumi.setHorizontalAlignment(w_prozor);
           cell = null ;
                         cell = new PdfPCell(new Phrase("Mjesto", cour12)) ;
                                    cell.setHorizontalAlignment (Element.ALIGN_LEFT       ) ;
                                    cell.disableBorderSide      (8+4+2+1            ) ;
                                    cell.setBorderColor         (new BaseColor(border_color));
                                    table_datumi.addCell(cell);

                                    // Place name of the tpartner row whose code equals the store
                                    // code.
                                    cell = new PdfPCell(new Phrase(citaj_mjesto_skladista(w_trgovina), cour12));   
                                    cell.setHorizontalAlignment (Element.ALIGN_LEFT        )            ;
                                    cell.disableBorderSide      (8+4+2+1                )            ;
                                    cell.setBorderColor         (new BaseColor(border_color))            ;
                                    table_datumi.addCell(cell);
                                    
                                    table_datumi.setHorizontalAlignment(w_prozor);
                                    document.add(table_datumi);
          //-----------------------------------------------------------
           table_datumi = getTableDatumi();     
               table_datumi.setHorizontalAlignment(w_prozor);
           cell = null ;
                         cell = new PdfPCell(new Phrase("Datum isporuke", cour12)) ;
                                    cell.setHorizontalAlignment (Element.ALIGN_LEFT       ) ;
                                    cell.disableBorderSide      (8+4+2+1            ) ;
                                    cell.setBorderColor         (new BaseColor(border_color));
                                    table_datumi.addCell(cell);
                                    cell = new PdfPCell(new Phrase(Fun.FormatDate(Fun.myGetDate(rs1,"datfak"),"dd.MM.yyyy"), cour12));   
                                    cell.setHorizontalAlignment (Element.ALIGN_LEFT        )            ;
                                    cell.disableBorderSide      (8+4+2+1                )            ;
                                    cell.setBorderColor         (new BaseColor(border_color))            ;
                                    table_datumi.addCell(cell);
                                    
                                    table_datumi.setHorizontalAlignment(w_prozor);
                                    document.add(table_datumi);
         // Payment term and reference number appear only for payment code T.
         if (tvrplac_oznfis.trim().compareTo("T")==0)
         {
           int rok_placanja = 0 ;
           try 
           {
            // A missing key gives an empty string, parseInt throws and the term becomes 15 days; a
            // stored value of 0 hides the row.
            rok_placanja    = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Mp41p01_1","ROK_PLACANJA").trim()); 
          } 
          catch (Exception sqle) 
          { 
            rok_placanja    = 15;
          }
          if (rok_placanja != 0)
          {  
            table_datumi = getTableDatumi();     
                cell = new PdfPCell(new Phrase("Rok plaćanja", cour12)) ;
                                    cell.setHorizontalAlignment (Element.ALIGN_LEFT       ) ;
                                    cell.disableBorderSide      (8+4+2+1            ) ;
                                    cell.setBorderColor         (new BaseColor(border_color));
                                    table_datumi.addCell(cell);
                                    cell = new PdfPCell(new Phrase(rok_placanja+" dana", cour12));   
                                    cell.setHorizontalAlignment (Element.ALIGN_LEFT       ) ;
                                    cell.disableBorderSide      (8+4+2+1            ) ;
                                    cell.setBorderColor         (new BaseColor(border_color));
                                    table_datumi.addCell(cell);
                                    
                                    table_datumi.setHorizontalAlignment(w_prozor);
                                    document.add(table_datumi);
          }        
           table_datumi = getTableDatumi();     
                       cell = new PdfPCell(new Phrase("Poziv na broj", cour12)) ;
                                    cell.setHorizontalAlignment (Element.ALIGN_LEFT       ) ;
                                    cell.disableBorderSide      (8+4+2+1            ) ;
                                    cell.setBorderColor         (new BaseColor(border_color));
                                    table_datumi.addCell(cell);
                                    cell = new PdfPCell(new Phrase(w_pozivnabroj, cour12));   
                                    cell.setHorizontalAlignment (Element.ALIGN_LEFT       ) ;
                                    cell.disableBorderSide      (8+4+2+1            ) ;
                                    cell.setBorderColor         (new BaseColor(border_color));
                                    table_datumi.addCell(cell);
                                    
                                    table_datumi.setHorizontalAlignment(w_prozor);
                                    document.add(table_datumi);
         }  
          //-----------------------------------------------------------
           table_datumi = getTableDatumi();     
                       cell = new PdfPCell(new Phrase("Operater", cour12)) ;
                                    cell.setHorizontalAlignment (Element.ALIGN_LEFT       ) ;
                                    cell.disableBorderSide      (8+4+2+1            ) ;
                                    cell.setBorderColor         (new BaseColor(border_color));
                                    table_datumi.addCell(cell);
                                    // Operator name from tauthor for the document's oper login;
                                    // empty when none is found.
                                    cell = new PdfPCell(new Phrase(citaj_oper(w_poduzece,Fun.myGetString(rs1, "oper" ) ), cour12));   
                                    cell.setHorizontalAlignment (Element.ALIGN_LEFT       ) ;
                                    cell.disableBorderSide      (8+4+2+1            ) ;
                                    cell.setBorderColor         (new BaseColor(border_color));
                                    table_datumi.addCell(cell);
                                    
                                    table_datumi.setHorizontalAlignment(w_prozor);
                                    document.add(table_datumi);
          //-----------------------------------------------------------
           table_datumi = getTablezki();     
                      cell = new PdfPCell(new Phrase("ZKI", cour10)) ;
                                    cell.setHorizontalAlignment (Element.ALIGN_LEFT       ) ;
                                    cell.disableBorderSide      (8+4+2+1            ) ;
                                    cell.setBorderColor         (new BaseColor(border_color));
                                    // Fixed 15-point leading for the fiscal code rows.
                                    cell.setLeading             (15,0)                          ;
                                    table_datumi.addCell(cell);
                                    cell = new PdfPCell(new Phrase(w_zki, cour10));   
                                    cell.setHorizontalAlignment (Element.ALIGN_LEFT       ) ;
                                    cell.disableBorderSide      (8+4+2+1            ) ;
                                    cell.setBorderColor         (new BaseColor(border_color));
                                    cell.setLeading             (15,0)                          ;
                                    table_datumi.addCell(cell);
                                    
                                    table_datumi.setHorizontalAlignment(w_prozor);
                                    document.add(table_datumi);
          //-----------------------------------------------------------
           table_datumi = getTablezki();     
                      cell = new PdfPCell(new Phrase("JIR", cour10)) ;
                                    cell.setHorizontalAlignment (Element.ALIGN_LEFT       ) ;
                                    cell.disableBorderSide      (8+4+2+1            ) ;
                                    cell.setBorderColor         (new BaseColor(border_color));
                                    table_datumi.addCell(cell);
                                    cell = new PdfPCell(new Phrase(w_jir, cour10));   
                                    cell.setHorizontalAlignment (Element.ALIGN_LEFT       ) ;
                                    cell.disableBorderSide      (8+4+2+1            ) ;
                                    cell.setBorderColor         (new BaseColor(border_color));
                                    table_datumi.addCell(cell);
                                    
                                    table_datumi.setHorizontalAlignment(w_prozor);
                                    document.add(table_datumi);
        // The buyer block is skipped for vlapart 999999 or when args[10] is a nonzero number.
        if ( Fun.myGetInt(rs1,"vlapart") != 999999  &&  dali_partner == 0)
        {
           citaj_partnera(rs1.getString("vlapart").trim()); 
           // The buyer block goes on the side opposite the date tables.
           w_prozor = 0;
           if (w_desni_prozor == 1) w_prozor = 2;
           PdfPTable tablenaslov7 = getTableNaslov7(); 
           //-----------------------------------------
           tablenaslov7.setHorizontalAlignment(w_prozor);
           
           
           // Optional label row: an empty indent cell and the kupac text.
           if (tractxt_kupac.trim().compareTo("") != 0)
           {
                     cellnaslov = new PdfPCell(new Phrase( "", cour10)) ;                           
                               tablenaslov7.addCell(cellnaslov);
                     cellnaslov = new PdfPCell(new Phrase( tractxt_kupac.trim(), cour12)) ;
                               cellnaslov.setHorizontalAlignment (Element.ALIGN_LEFT  ) ;
                               cellnaslov.disableBorderSide      (8+4+2+1             ) ;
                               cellnaslov.setBorderColor         (new BaseColor(border_color));
                               tablenaslov7.addCell(cellnaslov);
           } 
           //-----------------------------------------
                     cellnaslov = new PdfPCell(new Phrase( "", cour10)) ;
                               cellnaslov.disableBorderSide      (8+4+2+1             ) ;
                               cellnaslov.setBorderColor (new BaseColor(border_color));
                               tablenaslov7.addCell(cellnaslov);

          // SIFPART_NA_RAC 1 appends the code, e.g. name N and vlapart 1250 give "N (1250) ".
          if (SIFPART_NA_RAC.trim().compareTo("1")==0)
              cellnaslov = new PdfPCell(new Phrase( w_nazpart1.trim()     +" ("+rs1.getString("vlapart").trim()+") "              , cour12)) ;
          else
              cellnaslov = new PdfPCell(new Phrase( w_nazpart1.trim()     , cour12)) ;
                               cellnaslov.setHorizontalAlignment (Element.ALIGN_LEFT  ) ;
                               cellnaslov.disableBorderSide      (8+4+2+1             ) ;
                               cellnaslov.setBorderColor         (new BaseColor(border_color));
                               tablenaslov7.addCell(cellnaslov);
               // Second name, street and place rows are added only when not empty; each is an
               // empty indent cell plus its text.
               if (w_nazpart2.trim().compareTo("") != 0)
               {
                     cellnaslov = new PdfPCell(new Phrase( ""        , cour12)) ;
                               cellnaslov.disableBorderSide      (8+4+2+1             ) ;
                               cellnaslov.setBorderColor         (new BaseColor(border_color));
                               tablenaslov7.addCell(cellnaslov);
                     cellnaslov = new PdfPCell(new Phrase( w_nazpart2.trim(), cour12)) ;
                               cellnaslov.setHorizontalAlignment (Element.ALIGN_LEFT  ) ;
                               cellnaslov.disableBorderSide      (8+4+2+1             ) ;
                               cellnaslov.setBorderColor         (new BaseColor(border_color));
                               tablenaslov7.addCell(cellnaslov);
               }
               if ( w_ulpart.compareTo("") != 0)
               {
                     cellnaslov = new PdfPCell(new Phrase( ""        , cour12)) ;
                               cellnaslov.disableBorderSide      (8+4+2+1             ) ;
                               cellnaslov.setBorderColor         (new BaseColor(border_color));
                               tablenaslov7.addCell(cellnaslov);
                               
                     cellnaslov = new PdfPCell(new Phrase( w_ulpart.trim()     ,cour12)) ;
                               cellnaslov.setHorizontalAlignment (Element.ALIGN_LEFT  ) ;
                               cellnaslov.disableBorderSide      (8+4+2+1             ) ;
                               cellnaslov.setBorderColor         (new BaseColor(border_color));
                               tablenaslov7.addCell(cellnaslov);
               }
               if ( w_opcina.compareTo("") != 0)
               {
                     cellnaslov = new PdfPCell(new Phrase( ""        , cour12)) ;
                               cellnaslov.disableBorderSide      (8+4+2+1             ) ;
                               cellnaslov.setBorderColor         (new BaseColor(border_color));
                               tablenaslov7.addCell(cellnaslov);
                               
                     // The place row joins sifmje and the place name, e.g. 21 and a name X give
                     // "21 X".
                     cellnaslov = new PdfPCell(new Phrase( w_opcina.trim()+" "+w_nazmje      ,cour12)) ;
                               cellnaslov.disableBorderSide      (8+4+2+1             ) ;
                               cellnaslov.setBorderColor         (new BaseColor(border_color));
                               cellnaslov.setHorizontalAlignment (Element.ALIGN_LEFT  ) ;
                               tablenaslov7.addCell(cellnaslov);
               }
                     cellnaslov = new PdfPCell(new Phrase( "", cour12)) ;
                               cellnaslov.disableBorderSide      (8+4+2+1             ) ;
                               cellnaslov.setBorderColor         (new BaseColor(border_color));
                               tablenaslov7.addCell(cellnaslov);

                     cellnaslov = new PdfPCell(new Phrase( s_oib.trim(), cour12)) ;
                               cellnaslov.setHorizontalAlignment (Element.ALIGN_LEFT  ) ;
                               cellnaslov.disableBorderSide      (8+4+2+1             ) ;
                               cellnaslov.setBorderColor         (new BaseColor(border_color));
                               tablenaslov7.addCell(cellnaslov);
                               
                // p_x ends as 20 with w_desni_prozor 1, otherwise as w_prozor, which is 0 at this
                // point.
                p_x = x;
                p_x = w_prozor ;
                
                if ( w_desni_prozor == 1 ) p_x = 20;
                else                       p_x = w_prozor;
                // Top of the buyer block: page top minus pomak_adr minus the title row height.
                p_y = ( y - pomak_adr - visina_tabele_r1 ) ; 
                visina_tabele_data = p_y - table_datumi.getTotalHeight()  ;
                // Absolute placement does not move the document's flow position, so a spacer
                // follows to push later content down.
                tablenaslov7.writeSelectedRows(
                    0,                          
                    20, // end row past the table size, so all rows are written
                    p_x, // left x-coordinate
                    p_y, // top y-coordinate
                    cb);
                    // spacer below the absolutely positioned buyer block
                    PdfPTable naslov = getTableNaslov(); 
                    cellnaslov = new PdfPCell(new Phrase( " ", cour_naslov_b)) ;
                    cellnaslov.disableBorderSide(8+4+2+1) ;
                    // Spacer leading is 800 − p_y − pomak_adr − 30, e.g. top 817, pomak_adr 50 and
                    // a 67-point title row give p_y 700 and a leading of 20.
                    cellnaslov.setLeading(800-p_y-pomak_adr-30,0) ;
                    naslov.addCell(cellnaslov); 
                    document.add(naslov);    
                  }
       //-----------------------------------------------------------
         cellnaslov = new PdfPCell(new Phrase( " ", cour_naslov_b)) ;
         PdfPTable naslov = getTableNaslov(); 
         String p_broj = "0" ; 
         // Title parts: document name, brojfak, business place, register and year, joined as "name
         // : number/place/register - year".
         p_broj = rs1.getString("brojfak").trim() ;
         // Register number: 0 when no tkase row has master 9, −1 when there is more than one.
         int pom_napl_ur = citaj_kasu(w_poduzece,w_trgovina);
         cellnaslov = new PdfPCell(new Phrase( " ", cour_naslov_b)) ;
                              // get_poslovni_prostor receives the warehouse code; a failed lookup
                              // there ends the program.
                              cellnaslov = new PdfPCell(new Phrase(w_naziv_dokumenta+" : "+p_broj+
                                                                   "/"+get_poslovni_prostor(Integer.parseInt(w_poduzece), Integer.parseInt(w_sifskla))+
                                                                   "/"+pom_napl_ur+" - "+dyear, cour_naslov_b)) ;
                              cellnaslov.setHorizontalAlignment (Element.ALIGN_CENTER        )           ;
                              cellnaslov.disableBorderSide      (8+4+2+1)                    ;
                              cellnaslov.setBorderColor         (new BaseColor(border_color));
                              cellnaslov.setLeading(30,0)                                        ;
                              naslov.addCell                    (cellnaslov)                ; 
                              document.add(naslov);    
       //-----------------------------------------------------------         
                 if ( rs1.getString("komentar").trim().compareTo("") != 0)
                 { 
                   PdfPTable tablekomentar = getTableNaslov5(); 
                             cellnaslov = new PdfPCell(new Phrase( rs1.getString("komentar").trim(), cour12)) ;
                                       cellnaslov.setHorizontalAlignment (Element.ALIGN_LEFT  ) ;
                                       cellnaslov.disableBorderSide      (8+4+2+1             ) ;
                                       cellnaslov.setBorderColor         (new BaseColor(border_color));
                                       cellnaslov.setColspan                            (5)            ;
                                       tablekomentar.addCell(cellnaslov);
                                       // With w_dali_veterinari 1, the comment shows only on the
                                       // first page head.
                                       if (w_dali_veterinari == 0  ||  (w_dali_veterinari == 1   &&   brojac_str == 1))
                                       {
                                         document.add(tablekomentar);
                                       }
                  }         
         }
         else
         { 
                       cellnaslov = new PdfPCell(new Phrase( " ", cour_naslov_b)) ;
                       cellnaslov = 
                            new PdfPCell(new Phrase(Fun.Convert("Račun broj :")+args[7]+"misteriozno je nestao ???", cour_naslov_b)) ;
                       cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                       tablenaslov.addCell (cellnaslov) ; 
                       document.add(tablenaslov);    
         }
        } catch (Exception sqle) {  sqle.printStackTrace();  System.out.println(sqle.getMessage()); }  
  // w_prije prints after the head on each page head that reaches this point, when w_daliprije is
  // 1.
  if (w_daliprije == 1)
  { 
    PdfPTable prije = getTableNaslov();
              PdfPCell cellz = new PdfPCell(new Phrase( w_prije, cour12b)) ;
              cellz.disableBorderSide(8+4+2+1) ;
              cellz.setBorderColor        (new BaseColor(border_color));
              prije.addCell(cellz);                  
    document.add(prije);                  
              }
         // A borderless blank row spanning 12 columns separates the head from the column headers.
         PdfPTable zagtable1 = getTableZaglavlje1() ;
              PdfPCell cellz = new PdfPCell(new Phrase( " ", cour8)) ;
              cellz = new PdfPCell(new Phrase( Fun.Convert("    "), cour8)) ;
                                cellz.setHorizontalAlignment(Element.ALIGN_LEFT)  ;
                                cellz.disableBorderSide(8+4+2+1) ;
                                cellz.setBorderColor(new BaseColor(border_color));
                                cellz.setColspan(12) ;
              zagtable1.addCell(cellz); 
  document.add         (zagtable1);

         // First header row: number, code and name headers on the header color.
         zagtable1 = getTableZaglavlje1() ;
  //             1234567890123456789
  //              Šifra Proizvod             jm   Količina  Cijena  Iznos  Rabat  Osnov  Stopa PDV   Za nap.
  //                    12345678901234567 USL      12345  12345,67 1234,67 1234,67 1234,67 25,00
              cellz = new PdfPCell(new Phrase( " ", cour8)) ;
              cellz = new PdfPCell(new Phrase( Fun.Convert("RB"), cour8)) ;
                                cellz.setHorizontalAlignment(Element.ALIGN_LEFT)  ;
                                cellz.setBackgroundColor    (new BaseColor(new Color(w_R_oker,w_G_oker,w_B_oker))) ;
                                cellz.setBorderColor        (new BaseColor(border_color));                                
              zagtable1.addCell(cellz);  
              cellz = new PdfPCell(new Phrase( Fun.Convert("[if."), cour8)) ;
                                cellz.setHorizontalAlignment(Element.ALIGN_LEFT)  ;
                                cellz.setBackgroundColor    (new BaseColor(new Color(w_R_oker,w_G_oker,w_B_oker))) ;
                                cellz.setBorderColor        (new BaseColor(border_color));                                
              zagtable1.addCell(cellz); 
              cellz = new PdfPCell(new Phrase( Fun.Convert("Naziv robe - usluge"), cour8)) ;
                                cellz.setBackgroundColor(new BaseColor(new Color(w_R_oker,w_G_oker,w_B_oker))) ;
                                cellz.setBorderColor        (new BaseColor(border_color));                                
                                cellz.setHorizontalAlignment(Element.ALIGN_LEFT)  ;
                                cellz.setColspan            (10                 ) ;
              zagtable1.addCell(cellz);  
  document.add         (zagtable1);

 // Second header row with the numeric column headers, using the getTable_1 widths.
 zagtable1 = getTableZaglavlje1_1()  ;
              cellz = new PdfPCell(new Phrase( " ", cour8)) ;
              cellz = new PdfPCell(new Phrase( Fun.Convert(" "), cour8)) ;
                                 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT )  ;
                                 // The three blank cells drop inner borders (right, then right and
                                 // left, then left), so they read as one band over the name
                                 // indent.
                                 cellz.disableBorderSide(8  +0   )  ;
                                 cellz.setBackgroundColor    (new BaseColor(new Color(w_R_oker,w_G_oker,w_B_oker))) ;
                                 cellz.setBorderColor(new BaseColor(border_color));
              zagtable1.addCell(cellz);
              cellz = new PdfPCell(new Phrase( Fun.Convert(" "), cour8)) ;
                                 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT )  ;
                                 cellz.disableBorderSide(8  +4   )  ;
                                 cellz.setBackgroundColor    (new BaseColor(new Color(w_R_oker,w_G_oker,w_B_oker))) ;
                                 cellz.setBorderColor(new BaseColor(border_color));
              zagtable1.addCell(cellz);
              cellz = new PdfPCell(new Phrase( Fun.Convert(" "), cour8)) ;
                                 cellz.setHorizontalAlignment(Element.ALIGN_LEFT )  ;
                                 cellz.disableBorderSide(  4   )  ;
                                 cellz.setBackgroundColor    (new BaseColor(new Color(w_R_oker,w_G_oker,w_B_oker))) ;
                                 cellz.setBorderColor(new BaseColor(border_color));
              zagtable1.addCell(cellz);
              cellz = new PdfPCell(new Phrase( Fun.Convert("JM"), cour8)) ;
                                 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT )  ;
                                 cellz.setBackgroundColor    (new BaseColor(new Color(w_R_oker,w_G_oker,w_B_oker))) ;
                                 cellz.setBorderColor(new BaseColor(border_color));
              zagtable1.addCell(cellz);
              cellz = new PdfPCell(new Phrase( Fun.Convert("Količina"), cour8)) ;
                                 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT )  ;
                                 cellz.setBackgroundColor    (new BaseColor(new Color(w_R_oker,w_G_oker,w_B_oker))) ;
                                 cellz.setBorderColor(new BaseColor(border_color));
              zagtable1.addCell(cellz);
              cellz = new PdfPCell(new Phrase( Fun.Convert("Cijena"), cour8)) ;
                                 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT )  ;
                                 cellz.setBackgroundColor    (new BaseColor(new Color(w_R_oker,w_G_oker,w_B_oker))) ;
                                 cellz.setBorderColor(new BaseColor(border_color));
              zagtable1.addCell(cellz);
              cellz = new PdfPCell(new Phrase( Fun.Convert("Iznos"), cour8)) ;
                                 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT )  ;
                                 cellz.setBackgroundColor    (new BaseColor(new Color(w_R_oker,w_G_oker,w_B_oker))) ;
                                 cellz.setBorderColor(new BaseColor(border_color));
              zagtable1.addCell(cellz);
              cellz = new PdfPCell(new Phrase( Fun.Convert("Rabat"), cour8)) ;
                                 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT )  ;
                                 cellz.setBackgroundColor    (new BaseColor(new Color(w_R_oker,w_G_oker,w_B_oker))) ;
                                 cellz.setBorderColor(new BaseColor(border_color));
              zagtable1.addCell(cellz);  
              cellz = new PdfPCell(new Phrase( Fun.Convert("Osnov."), cour8)) ;
                                 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT )  ;
                                 cellz.setBackgroundColor    (new BaseColor(new Color(w_R_oker,w_G_oker,w_B_oker))) ;
                                 cellz.setBorderColor(new BaseColor(border_color));
              zagtable1.addCell(cellz);
              cellz = new PdfPCell(new Phrase( Fun.Convert("Stopa"), cour8)) ;
                                 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT )  ;
                                 cellz.setBackgroundColor    (new BaseColor(new Color(w_R_oker, w_G_oker, w_B_oker))) ;
                                 cellz.setBorderColor(new BaseColor(border_color));
              zagtable1.addCell(cellz);
              cellz = new PdfPCell(new Phrase( Fun.Convert("P D V"), cour8)) ;
                                 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT )  ;
                                 cellz.setBackgroundColor    (new BaseColor(new Color(w_R_oker,w_G_oker,w_B_oker))) ;
                                 cellz.setBorderColor(new BaseColor(border_color));
              zagtable1.addCell(cellz);
              cellz = new PdfPCell(new Phrase( Fun.Convert("Za napl."), cour8)) ;
                                 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT )  ;
                                 cellz.setBackgroundColor    (new BaseColor(new Color(w_R_oker,w_G_oker,w_B_oker))) ;
                                 cellz.setBorderColor(new BaseColor(border_color));
              zagtable1.addCell(cellz);

  document.add         (zagtable1);
        
	}
  catch(Exception e) {e.printStackTrace();}
}

 /**
  * Page events: a footer with optional lines from w_zag, a fixed signature text, and "Strana N / "
  * followed by a template that receives the total page count when the document closes.
  */
 private class MyPageEvents extends PdfPageEventHelper {
   PdfContentByte cb;
   PdfTemplate template ;
     
   BaseFont bf = null;
   // we override the onOpenDocument method
   public void onOpenDocument(PdfWriter writer, Document document) {
       try {
         // Helvetica, not embedded, for the signature and page counter; on an exception bf stays
         // null.
         bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, BaseFont.NOT_EMBEDDED);
         cb = writer.getDirectContent();
         // 50 by 50 template placed after the page counter on each page and filled once in
         // onCloseDocument.
         template = cb.createTemplate(50, 50);
       } catch (DocumentException de) {
       } catch (IOException ioe)      {}
   }
  /**
   * Clears the field prvi_prolaz once the document is open.
   */
  public void onStartPage(PdfWriter writer, Document document) {
    if (document.isOpen() && prvi_prolaz) {
      prvi_prolaz = false;
    }
  }
  
  public void onEndPage(PdfWriter writer, Document document) {
    int pageN = 0  ;
      // Current page number, written before the template that holds the total.
      pageN  = writer.getPageNumber() ;
        cb.beginText();
        if ( w_dalizag == 1)
        {  
              try {
                
                // The text area is used only to split w_zag into lines by its line offsets.
                JTextArea w_komentar = new JTextArea(2,50); 
                w_komentar.setText(w_zag);
                
                String w_red01  = "";
                String w_red02  = "";
                String w_red03  = "";
                // Line 0 of the configured footer text is cut out of the text area without its
                // trailing line break, CRLF or bare LF. A missing line throws, and the row then
                // stays empty.
                try { w_red01  = (String)w_komentar.getText().substring(w_komentar.getLineStartOffset(0),w_komentar.getLineEndOffset(0)).replaceAll("[\\r\\n]+$", "");} catch (Exception sqle) { }
                try { w_red02  = (String)w_komentar.getText().substring(w_komentar.getLineStartOffset(1),w_komentar.getLineEndOffset(1)).replaceAll("[\\r\\n]+$", "");} catch (Exception sqle) { }
                try { w_red03  = (String)w_komentar.getText().substring(w_komentar.getLineStartOffset(2),w_komentar.getLineEndOffset(2)).replaceAll("[\\r\\n]+$", "");} catch (Exception sqle) { }  
                
                BaseFont wtimes = BaseFont.createFont( fontpath, "Cp1250", true   );
                cb.setFontAndSize(wtimes, 8);
                // A rule at y 64 and the three text lines at y 54, 44 and 34 in 8-point type, from
                // x 24.
                cb.showTextAligned( Element.ALIGN_LEFT,"_________________________________________________________________________________________________________________________________________" , 24, 64, 0); 
                cb.showTextAligned( Element.ALIGN_LEFT, Fun.Convert(w_red01), 24, 54, 0); 
                cb.showTextAligned( Element.ALIGN_LEFT, Fun.Convert(w_red02), 24, 44, 0); 
                cb.showTextAligned( Element.ALIGN_LEFT, Fun.Convert(w_red03), 24, 34, 0); 
            } catch (Exception sqle) { System.out.println(sqle.getMessage()); cb.setFontAndSize(bf, 8); cb.showTextAligned( Element.ALIGN_LEFT, " greskaaaa" , 24, 34, 0); }  
        } ;
        
        String  potpis = "Example Soft Information Systems" ;
                // Signature text in 4-point Helvetica at y 14 plus pomak_strane.
                cb.setFontAndSize(bf, 4);
                cb.showTextAligned( Element.ALIGN_LEFT,potpis , 24, 14 + pomak_strane, 0);


        String text = "Strana   " + pageN + "  /  " ;
        cb.setFontAndSize(bf, 8);
        // Right-aligned so the text ends at x 534, where the template with the total starts, e.g.
        // "Strana   2  /  " followed by 3.
        cb.showTextAligned( Element.ALIGN_RIGHT, text,534, 18 + pomak_strane, 0); 
                   cb.endText();
              cb.addTemplate(template, 534, 18 + pomak_strane);
      }

      	public void onCloseDocument(PdfWriter writer, Document document) {
                  template.beginText();
                  template.setFontAndSize(bf, 8);
                  // At close the writer's page number is one past the last page, so 3 pages give 4
                  // − 1 = 3.
                  template.showText(String.valueOf(writer.getPageNumber() - 1));
                  template.endText();
                  
         }
 }
  /*--------------------------------------------------------
          Partner 
   ---------------------------------------------------------*/
   private  boolean citaj_partnera(String sifpart)  {   
    // Reads the partner sifpart of the current company into the w_ partner fields, then the place
    // name for its sifmje. A missing partner gives fixed texts and place code 0; an exception is
    // printed and leaves the fields as far as they were set. Returns true in every case.
    try {
          String sql = "select  "+  
                                "poduzece  ,  "+// 0 
                                "sifpart   ,  "+// 1
                                "nazpart1  ,  "+// 2
                                "nazpart2  ,  "+// 3
                                "ulpart    ,  "+// 4 
                                "sifmje    ,  "+// 5
                                "zirorac   ,  "+// 6 
                                "kontakt   ,  "+// 7
                                "telefon   ,  "+// 8
                                "fax       ,  "+// 9 
                                "napomena  ,  "+// 10
                                "email     ,  "+// 11 
                                "url       ,  "+// 12
                                "pdvbroj   ,  "+// 13 
                                "tipira    ,  "+// 14
                                "vlapart   ,  "+// 15
                                "tippart   ,  "+// 16 
                                "sifdrz    ,  "+// 17
                                "oib       ,  "+// 18
                                "iban      ,  "+// 19
                                "bic          "+// 20
                         " from tpartner  "+    
                         " where sifpart = ?   and poduzece= ?";

        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setLong(1, broj(sifpart));
        stmt_read.setLong(2, broj(w_poduzece));
        ResultSet rs = stmt_read.executeQuery();
        
        if (rs.next())
        {
          // substring(0,35) throws for names under 35 characters and the catch keeps the full
          // name; longer names are cut, e.g. a 40-character name keeps its first 35.
          try { w_nazpart1 	= rs.getString("nazpart1").substring(0,35); } catch (Exception sqle) { w_nazpart1 	= rs.getString("nazpart1");; }
          try { w_nazpart2 	= rs.getString("nazpart2").substring(0,35); } catch (Exception sqle) { w_nazpart2 	= rs.getString("nazpart2");; }
          try { w_ulpart 	 	= rs.getString("ulpart").substring(0,35);   } catch (Exception sqle) { w_ulpart 	 	= rs.getString("ulpart");; }
          w_opcina 	 				= rs.getString("sifmje");                          
          w_pdv 	 	       	= rs.getString("pdvbroj").trim();  
          w_oib 	 	       	= rs.getString("oib").trim();  
          
          // tipira text is parsed to int; a non-numeric value ends the read at this point.
          w_tipira  	 			= Integer.parseInt(rs.getString("tipira")) ;  
          w_zirorac 	 			= rs.getString("zirorac").trim();  
          w_drzava                = Fun.myGetInt(rs,"sifdrz");
        }  else   { w_nazpart1 = "Partner ne postoji !"  ;
                    w_nazpart2 = "Partner ne postoji !"  ;
                    w_ulpart   = "Partner ne postoji !"  ;
                    w_opcina    = "0";
                    w_drzava    = 0 ;
        }    
        rs.close()          ;
        stmt_read.close()   ;
//-------------------
   sql = " select  "+
                    "sifmje ,  "+// 0 
                    "nazmje       "+// 1 
          "    from tmjesto     "+
          "  where sifmje  = ?"+
          " order by 1";      
   stmt_read = con.prepareStatement(sql);
   // The place lookup uses w_opcina, so a missing partner looks up place 0.
   stmt_read.setLong(1, broj(w_opcina));
   rs = stmt_read.executeQuery();
        
        if (rs.next())
        {
          try { w_nazmje 	 	= rs.getString("nazmje").substring(0,35); } catch (Exception sqle) { w_nazmje 	 	= rs.getString("nazmje");; }
        } else
        { 
                  w_nazmje = "Mjesto ne postoji !"  ;
        }               
        rs.close()          ;
        stmt_read.close()   ;
     } 
     catch (Exception sqle) { sqle.printStackTrace();  System.out.println(sqle.getMessage()); }  
    return true               ;
  }    
  private boolean citaj_trgovinu() {
   // Name of the partner linked to the store in ttrgovin, cut to 35 characters; a missing store
   // gives a fixed text.
   try {
        String sql = "select t1.poduzece,             "+// 0 
                     "       t1.siftrg  ,             "+// 1 
                     "       t1.sifpart ,             "+// 2
                     "       t2.nazpart1    "+// 3 
                     " from ttrgovin t1 ,tpartner t2 "+
                     " where t1.poduzece = ?"+
                     " and   t2.poduzece = ?"+
                     " and   t1.siftrg   = ?"+
                     " and   t1.sifpart = t2.sifpart "+
                     " order by 1,2";
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setLong(1, broj(w_poduzece));
        stmt_read.setLong(2, broj(w_poduzece));
        stmt_read.setLong(3, broj(w_trgovina));
        ResultSet rs = stmt_read.executeQuery();
        
        if (rs.next())
        {
           // Column 4 is t2.nazpart1.
           try { w_naztrg = rs.getString(4).substring(0,35); } catch (Exception sqle) { w_naztrg = rs.getString(4);; }   
        }
        else
        {
          w_naztrg = "Trgovina misteriozno nestala!";
        }

        rs.close()          ;
        stmt_read.close()   ;
   }  
   catch (Exception sqle) { sqle.printStackTrace();  System.out.println(sqle.getMessage()); }      
   return true              ;           
  }
  
  private boolean citaj_vrprom(String  sifprom) {
   try {
        // tvrprom row for company and sifprom; the third column of select * becomes w_nazprom, cut
        // to 35 characters.
        String sql = "select * from tvrprom where      poduzece = ? "+
                     "and  sifprom  = ?";
                     
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setLong(1, broj(w_poduzece));
        stmt_read.setLong(2, broj(sifprom));
        ResultSet rs = stmt_read.executeQuery();
        
        if (rs.next())
        {
           try { w_nazprom = rs.getString(3).substring(0,35); } catch (Exception sqle) { w_nazprom = rs.getString(3);; }   
        }
        else
        {
          w_nazprom = "Vrsta prometa ne postoji!";
        }

        rs.close();
        stmt_read.close();
   }  
   catch (Exception sqle) { sqle.printStackTrace();  System.out.println(sqle.getMessage()); }      
   return true              ;           
  }
  
  private String Koja_izdatnica()  {
                  // GetCheck returns an empty string when no row matches or on error, so this
                  // initial text stays only if trim throws.
                  String  nazrac  = "RAČUN br: "  ;
                  try { nazrac    = GetCheck(w_poduzece,"Mp41p01_1","RACUN").trim(); } catch (Exception e) {  }
                  return new String (nazrac)      ;
  }
  private boolean citaj_skladiste() {
   // Same store query as citaj_trgovinu, but it fills w_nazskla by column name and returns false
   // when no row matches.
   try {
        String sql = "select t1.poduzece,             "+// 0 
                     "       t1.siftrg  ,             "+// 1 
                     "       t1.sifpart ,             "+// 2
                     "       t2.nazpart1    "+// 3 
                     " from ttrgovin t1 ,tpartner t2 "+
                     " where t1.poduzece = ?"+
                     " and   t2.poduzece = ?"+
                     " and   t1.siftrg   = ?"+
                     " and   t1.sifpart = t2.sifpart "+
                     " order by 1,2";
   
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setLong(1, broj(w_poduzece));
        stmt_read.setLong(2, broj(w_poduzece));
        stmt_read.setLong(3, broj(w_trgovina));
        ResultSet rs = stmt_read.executeQuery();
        
        if (rs.next())
        {
           try { w_nazskla = rs.getString("nazpart1").substring(0,35); } catch (Exception sqle) { w_nazskla = rs.getString("nazpart1");; }   
        }
        else
        {
          w_nazskla = " Trgovina nestalaaaa ";
          return false ;
        }
        rs.close() ;
        stmt_read.close();
   }  
   catch (Exception sqle) { sqle.printStackTrace();  System.out.println(sqle.getMessage()); }      
   return true              ;           
  }
  
  private boolean citaj_obracpp(String  w_obracpp) {
   // tobracpp row for company and code. An empty e_id gets the VAT, StandardRated and S defaults;
   // a missing row clears the fields and sets a fixed w_nazobracpp text.
   try {
        String sql = "select "+
                     "         sifobrac ," +
                     "         nazobrac ," +   
                     "         dalipdv  ," +
                     "         sifosl   ," +
                     "         opis     ," +
                     "         siftran  ," +
                     "          e_id     ," +
                     "          e_opis   ," +
                     "          e_oznaka    "   +                                                         
                          " from tobracpp  "+
                          "where poduzece = ?"+
                          "   and sifobrac = ?"+
                          " order by 1,2";
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setLong(1, broj(w_poduzece));
        stmt_read.setLong(2, broj(w_obracpp));
        ResultSet rs1 = stmt_read.executeQuery();
        if (rs1.next())
        {
                 w_nazobracpp      = rs1.getString("nazobrac")                ;
                 tobracpp_sifobrac = Fun.myGetInt(rs1,"sifobrac")           ;
                 tobracpp_nazobrac = Fun.myGetString(rs1,"nazobrac").trim() ;
                 tobracpp_dalipdv  = Fun.myGetInt(rs1,"dalipdv")            ;
                 tobracpp_sifosl   = Fun.myGetInt(rs1,"sifosl")             ;
                 tobracpp_opis     = Fun.myGetString(rs1,"opis").trim()     ;
                 tobracpp_siftran   = Fun.myGetInt(rs1,"siftran")            ;
                 tobracpp_e_id      = Fun.myGetString(rs1,"e_id").trim()      ;
                 tobracpp_e_opis    = Fun.myGetString(rs1,"e_opis").trim()    ;
                 tobracpp_e_oznaka  = Fun.myGetString(rs1,"e_oznaka").trim()  ;
                 if (tobracpp_e_id.trim().compareTo("")==0)
                 {
                       tobracpp_e_id     = "VAT" ;
                       tobracpp_e_opis   = "StandardRated" ;
                       tobracpp_e_oznaka = "S" ;
                 }
        } else
        {
                 w_nazobracpp      = "Tip obracuna poreza misteriozno nestao !! " ;
                 tobracpp_sifobrac = 0     ;
                 tobracpp_nazobrac = ""    ;
                 tobracpp_dalipdv  = 0     ;
                 tobracpp_sifosl   = 0     ;
                 tobracpp_opis     = ""    ;
                 tobracpp_siftran   = 0     ;
                 tobracpp_e_id      = ""   ;
                 tobracpp_e_opis    = ""   ;
        }   
        rs1.close()          ;
        stmt_read.close()   ;  
   }  catch (Exception sqle) { sqle.printStackTrace();  System.out.println(sqle.getMessage());  }      
   return true             ;           
  }
          private String GetCheck(String pod, String prog, String id)    {
                 // Reads tcheck.sifra for company, program and id, with program and id trimmed
                 // before binding; returns an empty string when no row matches or on error.
                 String val  = "" ;
                 try {  String sql = " select * from tcheck " +
                                     " where poduzece = ?"+
                                     "   and program  = ?"+
                                     "   and id  = ?";
                        PreparedStatement stmt_read1 = con.prepareStatement(sql);
                        stmt_read1.setLong(1, broj(pod));
                        stmt_read1.setString(2, prog.trim());
                        stmt_read1.setString(3, id.trim());
                        ResultSet rs1 = stmt_read1.executeQuery();
                        
                        if (rs1.next())
                            val  = rs1.getString("sifra")   ;
                        rs1.close()   ;
                        stmt_read1.close();
                        
                 } catch (Exception sqle) {   sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
                 return val;        
          }
  private boolean citaj_logo() {
    // Overrides the logo settings with a tlogo row for company and store when one exists, adding
    // the resources/ prefix to the file name; the constructor and PageHead parse the numeric texts
    // later.
    try {
         String sql = "select "+
                          "*    "+
                          " from tlogo  "+
                          "where poduzece = ?"+
                          " and   oj       = ?";// oj je trgovina
         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setLong(1, broj(w_poduzece));
         stmt_read.setLong(2, broj(w_trgovina));
        ResultSet rs = stmt_read.executeQuery();
        
        if (rs.next())
        {
              logoFile = "resources/"+rs.getString("filelong").trim();
              logoX     = rs.getString("logoxl").trim();
              logoY     = rs.getString("logoyl").trim();
              logoposX  = rs.getString("logoposxl").trim();
              logoposY  = rs.getString("logoposyl").trim();
              logoOfset = rs.getString("logoofsetl").trim();
              pomak_adr    = Fun.myGetInt(rs,"pomak_adr");
        } 
        rs.close()          ;
        stmt_read.close()   ;  

     } 
      catch (Exception sqle) { sqle.printStackTrace();  System.out.println(sqle.getMessage()); }  
    return true               ;           
  }
  private boolean citaj_potpis()  {   
    // Replaces tractxt_potpis with tkomentar.vrijednost for this company, program Mp41p01.potpis
    // and redni 1; without a row the default stays.
    try {
          String sql = " select  "+
                                 "poduzece,   "+// 0
                                 "program ,   "+// 1
                                 "redni   ,   "+// 2
                                 "opis    ,   "+// 3
                                 "brredova,   "+// 4
                                 "vrijednost    "+// 5
                          " from tkomentar "+
                          " where      poduzece = ?"+
                          " and program  = 'Mp41p01.potpis'"+
                          " and redni    =  1";
 
  Fun.MyDebug("-----"+sql);
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setLong(1, broj(w_poduzece));
        ResultSet rs = stmt_read.executeQuery();
        
        if (rs.next())
        {
                tractxt_potpis = Fun.myGetString(rs,"vrijednost");
        }  
        rs.close()          ;
        stmt_read.close()   ;

     } catch (Exception sqle) {  sqle.printStackTrace();  System.out.println(sqle.getMessage()); }  
    return true               ;
  }  
  
  private boolean citaj_kupac()  {   
    // Replaces tractxt_kupac with tkomentar.vrijednost for program Mp41p01.kupac and redni 1;
    // without a row it stays empty and the label is not printed.
    try {
          String sql = " select  "+
                                 "poduzece,   "+// 0
                                 "program ,   "+// 1
                                 "redni   ,   "+// 2
                                 "opis    ,   "+// 3
                                 "brredova,   "+// 4
                                 "vrijednost    "+// 5
                          " from tkomentar "+
                          " where      poduzece = ?"+
                          " and program  = 'Mp41p01.kupac'"+
                          " and redni    =  1";
 
  Fun.MyDebug("-----"+sql);
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setLong(1, broj(w_poduzece));
        ResultSet rs = stmt_read.executeQuery();
        
        if (rs.next())
        {
        	tractxt_kupac = Fun.myGetString(rs,"vrijednost");
        }  
        
        rs.close()          ;
        stmt_read.close()   ;

     } catch (Exception sqle) {  sqle.printStackTrace();  System.out.println(sqle.getMessage()); }  
    return true               ;
  }  
  
  private Object[][] getPorezi() {
    Object[][] results  ;
    // 31 rows of five cells; rows 0 to 29 get the rate, a label, base 0, tax 0 and a fifth zero,
    // and row 30 stays null. The field i serves as loop counter.
    results = new Object[31][5];
    try
    {
            for(i=0;i<30;i++) {
                results[i][0] = new Integer(i);
                results[i][1] = new String(" PDV "+i+"%") ;
                results[i][2] = new Double(0.0);
                results[i][3] = new Double(0.0);
                results[i][4] = new Double(0.0);
            }    
            return results;
    
    } catch ( Exception sqle) 
          {    sqle.printStackTrace();  
               System.out.println(sqle.getMessage()); 
                                 
          }  
    return results           ;
  }
  private String citaj_mjesto_skladista(String w_sifskla) {
    // Place name of the tpartner row whose sifpart equals the given code, through a left join on
    // tmjesto; an empty string when no partner row matches.
    String result = "";
   try {
        String sql = "select "+
                     "t1.sifmje,         "+
                     "t2.nazmje   "+
                      " from tpartner t1     "+
                     " left join tmjesto t2 on t1.sifmje = t2.sifmje "+
                      " where poduzece = ?"+
                      " and   sifpart   = ?"+
                      " order by 1,2"   ;

        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setLong(1, broj(w_poduzece));
        stmt_read.setLong(2, broj(w_sifskla));
        ResultSet rs = stmt_read.executeQuery();
        
        if (rs.next())
        {
          result = Fun.myGetString(rs,"nazmje");
        } 

        rs.close();
        stmt_read.close();

   } catch (Exception sqle) {  sqle.printStackTrace();  System.out.println(sqle.getMessage()); }  
   return result            ;           
  }

  /**
   * Static lookup of an operator's display name in tauthor on a fresh connection. The company code
   * passes through broj and goes into the SQL text, while the login is bound; returns the trimmed
   * name, or an empty string when none matches or on error.
   */
  public static String citaj_oper(String poduzece,String oper)  {   
    try {
         Connection  con                   ;   
         con  =  IniXml.getConnection() ;
         poduzece = String.valueOf(broj(poduzece));

         String rezult = "";
         String sql = "select "+ 
                      "kor_ime ,ime , oib "+
                      "  from tauthor   "+
                      "where        poduzece  = "+poduzece+" and "+                       
                      " kor_ime = ?";
         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setString(1, oper);
        ResultSet rs = stmt_read.executeQuery();
        
        if (rs.next())
        {
              rezult = Fun.myGetString(rs,"ime").trim();
        } 
        rs.close()          ;
        stmt_read.close()   ;  
        return              rezult ;

     } 
      catch (Exception sqle) { sqle.printStackTrace();  System.out.println(sqle.getMessage()); }  
    return ""      ;           
  }
  /**
   * Returns sifkasa of the tkase row with master 9 for company and store: 0 when there is none,
   * and −1 when a second such row exists.
   */
  private int citaj_kasu(String poduzece,String siftrg) {
    int result = 0;
   try {
       String sql = "select sifkasa  from tkase "+
                    "where  poduzece     = ?"+
                    " and siftrg  =  ?"+
                    " and master  =  9"+
                    " order by 1";
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setLong(1, broj(poduzece));
        stmt_read.setLong(2, broj(siftrg));
        ResultSet rs = stmt_read.executeQuery();
        
        if (rs.next())
        {
          result = Fun.myGetInt(rs,"sifkasa");
        }
        else
        { 
          result = 0 ;
          Fun.MyDebug("----error---nema kase s oznakom master = 9");
        
        } ;

        if (rs.next())
        {
        	result = -1;
          Fun.MyDebug("----error--- više kasa ima oznaku master = 9");
        } 

        rs.close();
        stmt_read.close(); 
   } catch (Exception sqle) {  sqle.printStackTrace();  System.out.println(sqle.getMessage()); }  
   return result            ;           
  }
  /**
   * Business-place code for the title. When tcheck FIS PROSTOR_ERROR is 0 the given code is
   * returned as text; otherwise ttrgovin.fiskal decides, where 99 gives "99" followed by the code
   * (e.g. 993 for code 3) and any other value just the code. A missing row or an exception ends
   * the program with System.exit(0), and a non-numeric PROSTOR_ERROR throws to the caller.
   */
  private String get_poslovni_prostor(int w_poduzece, int w_trgovina) {
    String    result         = ""                                 ;
    Fun.MyDebug("==========="+Fun.GetCheck(con,w_poduzece+"","FIS","PROSTOR_ERROR").trim());
    if ( Integer.parseInt(Fun.GetCheck(con,w_poduzece+"","FIS","PROSTOR_ERROR").trim()) == 0) return w_trgovina+"" ;
    try {
         // Replaces the shared con field with a new connection.
         con = IniXml.getConnection() ;
         String sql = "select "+
                      "        t1.fiskal "+
                      "      from ttrgovin t1  "+
                      "  where "+
                      "        t1.siftrg   = "+w_trgovina+
                      "  and t1.poduzece = "+w_poduzece;
         Statement stmt_read = con.createStatement();
         ResultSet rs = stmt_read.executeQuery(sql);
        
        if (rs.next())
        {
             if (Fun.myGetInt(rs,"fiskal") == 99 )
              result =  (Fun.myGetInt(rs,"fiskal")+"").toString().trim()+w_trgovina;
            else
              result =  w_trgovina+"";
        }   else 
        {
           Fun.MyDebug("Fatal ERROR nema trgovine="+sql);
           System.exit(0);
           return "0" ;
         }
        rs.close();
        stmt_read.close();
        return result;
    } catch (Exception sqle) {  sqle.printStackTrace();  System.out.println(sqle.getMessage());}
  Fun.MyDebug("Fatal ERROR nema trgovine=");
  System.exit(0);
  return "0" ;
  }

  /**
   * Trims and parses to long, e.g. " 12 " gives 12; a non-numeric string throws
   * NumberFormatException.
   */
  private static long broj(String s) {
    return Long.parseLong(s.trim());
  }

  /**
   * True when the current position minus the next table's height stays at or above 170 points,
   * e.g. position 300 and height 150 leave 150, which fails.
   */
  protected boolean writer_fitsPage(PdfWriter writer,float pomak){
    float trenutna_pozicija =  writer.getVerticalPosition(false)   ;
    if (( trenutna_pozicija-pomak )< 170 )       return false  ;
    else                                         return true  ;
  }
  
  /**
   * Entry point: the constructor does all the work, writing the PDF and handing it to Fun.run
   * before it returns.
   */
  public static void main(String[] args) {
    Mp41p01f_31 m  ;
    try {
          m     =  new Mp41p01f_31(args);
          try{ m.wait(100);}catch(Exception e){};
    }
    catch (Exception e) {
        e.printStackTrace();
        System.out.println("Error in main");
    }
   }
  
}//end class
