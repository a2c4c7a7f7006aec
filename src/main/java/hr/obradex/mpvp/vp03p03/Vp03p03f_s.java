/*
 * Builds a PDF listing of the rows picked in a Swing table, with one line for each document item
 * found in the database. A subtotal is printed whenever the document number in column 1 changes,
 * and a grand total is printed at the end. The constructor does all the work: it loads settings
 * through IniXml, opens one JDBC connection, creates a temporary PDF in the configured directory,
 * runs Report0 and then Report1, closes the document and the connection, and passes the file path
 * to Fun.run. Report1 reads layout flags from the database, calls PageHead for every page heading
 * and adds one small table per row, while the inner page-event class draws the footer and the page
 * total. Most lookups store their results in instance fields instead of returning them, so the
 * order of calls decides which values a later step sees.
 */
package hr.obradex.mpvp.vp03p03;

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
import hr.obradex.util.FunRacun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.JTable;
import javax.swing.JTextArea;

/**
 * One instance prints one report. The settings, the open connection, the partner last read and
 * three levels of running totals all live in fields that every method reads and writes, so the
 * constructor leaves them holding whatever the last row and the last page set.
 */
public class Vp03p03f_s{
  /**
   * Both are created in the constructor before Report0 runs; Report1 and PageHead use them for
   * document.add, document.newPage and writer.fitsPage.
   */
  Document document = null ;
  PdfWriter writer ;
  /**
   * Registered on the writer before document.open(), so onOpenDocument runs before the first page
   * and sets up the font, direct content and page-count template that onEndPage and
   * onCloseDocument rely on.
   */
  private class MyPageEvents extends PdfPageEventHelper {
    PdfContentByte cb;
    PdfTemplate template;
    BaseFont bf = null;
    @Override
    public void onOpenDocument(final PdfWriter writer, final Document document1) {
      try {
        // Built-in Helvetica with WINANSI encoding and no embedding, used for the warehouse line,
        // the credit line, the page label and the page total.
        bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, false);
        cb = writer.getDirectContent();
        // The 50 by 50 point template stays empty while pages are written and is filled only in
        // onCloseDocument, once the page count is known. Every page draws this same template, so
        // all pages end up showing the final count.
        template = cb.createTemplate(50, 50);
      } catch (final DocumentException de) {
      } catch (final IOException ioe) {
      }
    }
    @Override
    public void onEndPage(final PdfWriter writer, final Document document) {
       // Horizontal centre of the text area. A4 is 595 points wide, so with 26-point side margins
       // left() is 26, right() is 569, and the centre is 297.5.
       float sredina = (document.left() + document.right()) / 2;
       cb.beginText();
       // The three-line comment block is drawn only when the dalizag value read from traccfg in
       // Report1 is 1.
       if ( w_dalizag ==  1  ) {      
       try {
         // The JTextArea is used only to split w_zag at its line breaks. Its line offsets follow
         // the newline characters in the text, and at most three lines are taken.
         JTextArea w_komentar = new JTextArea(2, 50);
         w_komentar.setText( w_zag ) ;
          String w_red1 = "" ;
          String w_red2 = "" ;
          String w_red3 = "" ;
          try {
            // The end offset includes the line terminator, so any trailing CR or LF characters are
            // stripped. If the comment has fewer lines, the offset call throws and the line stays
            // empty.
            w_red1 = w_komentar.getText().substring( w_komentar.getLineStartOffset(0) ,w_komentar.getLineEndOffset(0) ).replaceAll("[\\r\\n]+$", "") ; 
          } catch (Exception e1) { }   
               
          // The second and third lines are cut the same way. Any text after the third line break
          // is not printed.
          try {
            w_red2 = w_komentar.getText().substring( w_komentar.getLineStartOffset(1) ,w_komentar.getLineEndOffset(1) ).replaceAll("[\\r\\n]+$", "") ; 
          } catch (Exception e1) { }   
               
          try {
            w_red3 = w_komentar.getText().substring( w_komentar.getLineStartOffset(2) ,w_komentar.getLineEndOffset(2) ).replaceAll("[\\r\\n]+$", "") ; 
          } catch (Exception e1) { }   
       
          // An embedded font from fontpath in Cp1250, the Central European code page, so the
          // comment text can use letters that the WINANSI Helvetica in bf does not cover.
          BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);      
          cb.setFontAndSize(wtimes, 8);           
          // The rule sits at y 64 and the three text lines sit at 54, 44 and 34, ten points apart.
          // Unlike the lines below, these heights do not move with pomak_strane.
          cb.showTextAligned(PdfContentByte.ALIGN_CENTER, "_________________________________________________________________________________________________________________________________________"   , sredina, 64, 0);    
          cb.showTextAligned(PdfContentByte.ALIGN_CENTER, w_red1, sredina, 54, 0);                                                                                                                    
          cb.showTextAligned(PdfContentByte.ALIGN_CENTER, w_red2, sredina, 44, 0);                                                                                                                    
          cb.showTextAligned(PdfContentByte.ALIGN_CENTER, w_red3, sredina, 34, 0);                                                                                                                    
       } catch (Exception sqle) {   
         System.out.println(sqle.getMessage());   
         cb.setFontAndSize(bf, 8);    
         cb.showTextAligned(PdfContentByte.ALIGN_CENTER, " greskaaaa", sredina, 34, 0);
       } 
   }
   // The warehouse name comes from citaj_skladiste in PageHead. The flag is the fourteenth tchk
   // row read by read_chk.
   if ( dali_sifskla == 1  ) {
     final String text1 = w_nazskla ;
     cb.setFontAndSize(bf, 8);
     // Drawn at 18 plus pomak_strane, so a shift of 10 puts the baseline at y 28; the page label
     // uses the same height.
     cb.showTextAligned(PdfContentByte.ALIGN_CENTER, text1, 
                    sredina, 18 + pomak_strane, 0);
   }

       // A fixed credit line in 4-point Helvetica, four points below the warehouse line.
       final String potpis = "Sample Soft Information Systems";
       cb.setFontAndSize(bf, 4);
       cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 
                       sredina, 14 + pomak_strane, 0);
        
       // The label is right-aligned so its text ends at x 534, and the template is placed at that
       // same x. The total written later therefore continues right after the slash, giving for
       // example "Strana   2  /  5".
       final int pageN = writer.getPageNumber();
       final String text = "Strana   " + pageN + "  /  " ;
       cb.setFontAndSize(bf, 8);      
       cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18 + pomak_strane, 0);
       // The text block must be closed before addTemplate, because PDF does not allow an XObject
       // to be drawn inside a text object.
       cb.endText();      
       cb.addTemplate(template, 534, 18+pomak_strane);
      }
    
    @Override
      public void onCloseDocument(final PdfWriter writer, final Document document) {
        // At close the writer's page counter already stands one past the last page. Subtracting 1
        // gives the total, so with three pages the counter reads 4 and "3" is written into the
        // template every page shows.
        template.beginText();
        template.setFontAndSize(bf, 8);
        template.showText(String.valueOf(writer.getPageNumber() - 1));
        template.endText();
      }      
    }   
  /**
   * Filled from IniXml in the constructor. The second argument of get is the value used for a
   * missing key, so an absent key yields "N/A".
   */
  public String  databaseDirectory =""; 
  public String  sNameOfPdf = "";
  public String  acrobatpath = "";
  public String  pdfDirectory = "";
  public String  dbDriver = "";
  public String  dbUrl = "";
  public String  dbUser = "";
  public String  dbPassword = "";  
  /**
   * Logo settings are read first from IniXml and then replaced by the tlogo row in citaj_logo when
   * one exists. They stay strings here and are parsed to floats in the constructor and in
   * PageHead.
   */
  public String  logoFile = "";
  public String  logoX = "";
  public String  logoY = "";
  public String  logoposX = "";
  public String  logoposY = "";
  public String  logoOfset = "";
  public String  fontpath = "";
  public String  potpisfontpath = "";  
  /**
   * Filled by position from the tchk rows in read_chk. All of them default to 0 except dali_ziro,
   * which starts at 1 and keeps that value if fewer than seven rows exist.
   */
  int tip_racuna_1 = 0 ;
  int tip_racuna_2 = 0 ;
  int tip_racuna_3 = 0 ;
  int tip_racuna_4 = 0 ;
  int tip_racuna_5 = 0 ;
  int Pdv_broj_na2 = 0 ;
  int dali_ziro = 1 ; 
  int dali_kolicina_0 = 0 ;
  int dali_komentar = 0 ;
  int dali_rabat = 0 ;
  int dali_pm = 0 ;
  int dali_sifartc = 0 ;
  int dali_sifskla = 0 ;  
  int dali_komentar_sivi = 0 ;
  int dali_nacotp = 0 ;
  int dali_skrati_izdat = 0 ;
  int dali_oib_adresa = 0 ;
  int dali_nar_cijena = 0;
  int dali_nar_bb = 0;
  int tugovor_s_narudzba = 0;

  /**
   * Numeric form of logoOfset, used as the default offset of getTableNaslov and added to pomak_jpg
   * for the spacer below the logo.
   */
  public float F_logoOfset ; 
  public Connection con;  
  /**
   * Prefix of the temporary PDF file name, and the prefix of the fallback name as well.
   */
  public String naziv_cjenika = "Izd_Rac_";
  
  /**
   * Report keys copied from args[0] to args[5] in the constructor and bound as string parameters
   * in most queries.
   */
  public String w_poduzece = "0";
  public String w_nivo     = "0";
  public String w_skladiste= "0";
  public String w_trgovina = "0";
  public String w_godina   = "0";
  public String w_status   = "0";

  public String w_operater = "";
  public String w_sifskla  = "";
  public String w_brojizd  = "" ;
  public String w_brojizddo  = "" ;
  public String w_tipizda  = "" ;
  public int    w_tip_stampe  =  0  ;
  public int   w_tipiz = 0 ;  
  /**
   * Copy of the customer partner read from args[7] in PageHead. It is taken right after the second
   * citaj_partnera call, before anything else overwrites the w_ partner fields.
   */
  public String w1_nazpart1 = "" ;
  public String w1_nazpart2 = "" ;
  public String w1_ulpart   = "" ;
  public String w1_opcina   = "" ;
  public String w1_zirorac  = "" ;
  public String w1_pdv      = "" ;
  public String w1_oib      = "" ;
  public int w1_tipira = 0 ;
  
  /**
   * Overwritten by every citaj_partnera call, so they always hold the partner read last. In
   * PageHead that is the customer from args[7].
   */
  public String w_nazpart1 = "" ;
  public String w_nazpart2 = "" ;
  public String w_ulpart   = "" ;
  public String w_opcina   = "" ;
  public String w_zirorac  = "" ;
  public String w_pdv      = "" ;
  public String w_oib      = "" ;
  public int w_tipira = 0 ;
  public String w_nazmje   = "" ;
  public String w_naztrg   = "" ;
  public String w_nazskla   = "" ;
  public String w_nazobracpp = "" ;
  public String w_nazprom = "" ;
  public int w_avans = 0 ;
  /**
   * Boxed values for the current row. Each is paired with a primitive k_ field that holds the same
   * number for arithmetic.
   */
  public Double  w_kolicina = new Double(0.);

  public Double  w_vpcije = new Double(0.);
  public Double  w_vpvrije = new Double(0.);
  public Double  w_rabvrije = new Double(0.);
  public Double  w_porez = new Double(0.);
  public Double  w_porvrije = new Double(0.);
  public Double  w_zanaplatu = new Double(0.);
  public Double  w_pet       = new Double(0.);
  public Double  w_zavtro1 = new Double(0.);
  public Double  w_zavtro2 = new Double(0.);
  public Double  w_zavtro3 = new Double(0.);

  /**
   * Totals run at three levels. k_ holds the current row and is zeroed right after that row is
   * added to the others. k1_ sums the current document and is zeroed when the document number
   * changes. k2_ sums the whole report and is zeroed only in Report0.
   */
  public double  k_kolicina = 0.;
  public double  k_vpcije = 0.;
  public double  k_vpvrije = 0.;
  public double  k_rabvrije = 0.;
  public double  k_porez = 0.;
  public double  k_porvrije = 0.;
  public double  k_zanaplatu = 0.;
  public double  k_pet       = 0.;

  public double  k1_kolicina = 0.;
  public double  k1_vpcije = 0.;
  public double  k1_vpvrije = 0.;
  public double  k1_rabvrije = 0.;
  public double  k1_porez = 0.;
  public double  k1_porvrije  = 0.;
  public double  k1_porvrije0  = 0.;
  public double  k1_porvrije10 = 0.;
  public double  k1_porvrije22 = 0.;
  public double  k1_porvrije23 = 0.;  
  public double  k1_zanaplatu = 0.;
  public double  k1_osnovica0 = 0.;
  public double  k1_osnovica10 = 0.;
  public double  k1_osnovica22 = 0.;
  public double  k1_osnovica23 = 0.;
  public double  k1_pet       = 0.;

  public double  k2_kolicina = 0.;
  public double  k2_vpcije = 0.;
  public double  k2_vpvrije = 0.;
  public double  k2_rabvrije = 0.;
  public double  k2_porez = 0.;
  public double  k2_porvrije  = 0.;
  public double  k2_porvrije0  = 0.;
  public double  k2_porvrije10 = 0.;
  public double  k2_porvrije22 = 0.;
  public double  k2_porvrije23 = 0.;
  public double  k2_zanaplatu = 0.;
  public double  k2_osnovica0 = 0.;
  public double  k2_osnovica10 = 0.;
  public double  k2_osnovica22 = 0.;
  public double  k2_osnovica23 = 0.;
  public double  k2_pet       = 0.;
  
  /**
   * Unit price shown in the price column. Its formula is chosen by tvrprom_vpcije in Report1.
   */
  public double k_mpc = 0.;
  public double k_zavtro = 0.;
  public double k_zavtro1 = 0.;
  public double k_zavtro2 = 0.;
  public double k_zavtro3 = 0.;


  /**
   * Loaded from tracgla in Report1. When w_daliglava is nonzero, PageHead prints w_glava as text
   * in place of the logo image.
   */
  public String w_glava = "" ;
  public int    w_daliglava = 0 ;
  
  /**
   * Loaded from the first traccfg row in Report1. Of these, w_zag and w_dalizag drive the footer
   * comment block.
   */
  public String  w_prije   = "" ;
  public String  w_poslije = "" ;
  public String  w_zag     = "" ;

  public int w_daliprije   = 0 ;
  public int w_daliposlije = 0 ;
  public int w_dalizag     = 0 ;


  public String  k_ozrab = "";
  public String  k_oztros1 = "";
  public String  k_oztros2 = "";
  public String  k_oztros3 = "";
 
  /**
   * pomak_strane is both the bottom allowance passed to writer.fitsPage and the upward shift of
   * the footer's warehouse, credit and page lines. pomak_jpg is added to F_logoOfset for the
   * spacer under the logo.
   */
  public int  pomak_strane = 0;
  public int  pomak_jpg = 0;
  public String w_naziv_dokumenta="RAČUN";
  public String w_pozivnabroj="partner-računN";
  /**
   * Row count of tporez stored by getPorezi. It also sizes the array that the next getPorezi call
   * allocates before it queries.
   */
  public int wbrojac=0;
  /**
   * The field i is the row index shared by the loops in Report0 and Report1. getPorezi declares
   * its own local i, which hides this one.
   */
  public int i,ppppp=0;
  public double pom_calc=0 ;
  public int w_desni_prozor=0;

  /**
   * Default signature text, replaced in citaj_potpis when tkomentar holds a matching row.
   */
  public String tractxt_potpis = "        Robu naručio                                                                                                            " ;
  public String w_ziro_gla="";
  /**
   * Price mode 0 to 3, read from the tcheck entry KOJA_CJENA_REV in the constructor. It picks both
   * the unit-price formula in Report1 and the price column label in PageHead.
   */
  public int tvrprom_vpcije=0;
  public String w_nazart = "" ;
  /**
   * Static, so the value set by the last constructed instance is seen by every instance.
   */
  public static int w_kljuc001_char_sifra = 0 ;
  /**
   * From args[12]. Any nonzero value keeps the item rows out of the PDF, while the totals are
   * still summed and printed.
   */
  public int samo_totali = 0;
  /**
   * From args[13]. When it is 1, only table rows whose column 0 is checked are printed.
   */
  public int w_sano_oznaceni = 0;
  /**
   * args needs at least 14 entries: indices 0 to 10 are copied to fields, index 11 is read in
   * Report1, and indices 12 and 13 are parsed here, so a missing or non-numeric entry throws
   * before any file is created. jt must hold a Boolean in column 0 and the document number, item
   * number, article code, quantity and price in columns 1, 2, 3, 5 and 6.
   */
  public Vp03p03f_s(final String[] args,final JTable jt) {
    w_poduzece = args[0] ;
    w_nivo     = args[1] ;
    w_skladiste= args[2] ;
    w_trgovina = args[3] ;
    w_godina   = args[4] ;
    w_status   = args[5] ;
    w_operater = args[6] ;
    w_sifskla  = args[7] ;
    w_brojizd  = args[8] ;
    w_tipizda  = args[9] ;    
    w_brojizddo= args[10] ;
    samo_totali=Integer.parseInt(args[12].trim());
    w_sano_oznaceni = Integer.parseInt(args[13].trim()) ;
    
    try {
      // Loads the settings that the IniXml.opcije reads below depend on, so it must run first.
      IniXml.IniXml() ;
    } catch (Exception ep) {
      ep.printStackTrace();
    }    
    databaseDirectory =IniXml.opcije.get("databaseDirectory","N/A"); 
    pdfDirectory =IniXml.opcije.get("pdfDirectory","N/A"); 
    acrobatpath =IniXml.opcije.get("acrobatpath","N/A"); 
    dbDriver =IniXml.opcije.get("dbDriver","N/A"); 
    dbUrl =IniXml.opcije.get("dbUrl","N/A"); 
    dbUser =IniXml.opcije.get("dbUser","N/A"); 
    dbPassword =IniXml.opcije.get("dbPassword","N/A"); 

    fontpath =IniXml.opcije.get("fontpath","N/A"); 
    potpisfontpath =IniXml.opcije.get("potpisfontpath","N/A"); 
    try {
      final String databaseDriverName = dbDriver    ;
      // Loads the driver class by the configured name and opens the one connection that every
      // query in this class uses.
      Class.forName( databaseDriverName ).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (final Exception sqle) {
      sqle.printStackTrace();  
      System.out.println(""+sqle.getMessage()) ;
    }        

    // Fallback name built from the directory, the prefix and the trimmed args[7]. It is kept only
    // if createTempFile fails.
    sNameOfPdf = pdfDirectory + naziv_cjenika + "-" +  args[7].trim() + ".pdf" ;                  
    final File pdffile3 = new File(pdfDirectory);    
    File pdffile1 = new File(naziv_cjenika); 
    try {
      // createTempFile inserts a generated part between the prefix and ".pdf" and creates the file
      // in pdfDirectory, so repeated runs write separate files.
      pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3);    
      sNameOfPdf    = pdffile1.getCanonicalPath() ;
    } catch (final Exception sqle) {
      sqle.printStackTrace();  
      System.out.println(""+sqle.getMessage()) ;
    }        

    
    logoFile =IniXml.opcije.get("logoFile","N/A"); 
    logoX =IniXml.opcije.get("logoX","N/A"); 
    logoY =IniXml.opcije.get("logoY","N/A"); 
    logoposX =IniXml.opcije.get("logoposX","N/A"); 
    logoposY =IniXml.opcije.get("logoposY","N/A"); 
    logoOfset =IniXml.opcije.get("logoOfset","N/A"); 
    // Needs the open connection, so it runs after the connection is made. A tlogo row overrides
    // the six logo values just read from IniXml.
    citaj_logo() ;

    // Parsed outside any try, so logoOfset must be numeric after citaj_logo. A value of "N/A"
    // throws NumberFormatException out of the constructor.
    F_logoOfset =  Float.parseFloat( logoOfset ) ;             
    try {
      // Any failure, including an empty or non-numeric tcheck value, leaves the static flag at 0.
      w_kljuc001_char_sifra = Integer.parseInt( Fun.GetCheck(con,w_poduzece,"Kljuc_001","CHAR_SIFRA").trim()) ;
    } catch ( Exception ep) {
      w_kljuc001_char_sifra = 0 ;
    }    

    try {
      tvrprom_vpcije = Integer.parseInt( Fun.GetCheck(con,w_poduzece,"Vp03p03f_s","KOJA_CJENA_REV").trim()) ;
    } catch ( Exception ep) {
      tvrprom_vpcije = 0 ;
    }    
    
    try {
      // A4 page with 26-point left and right margins and 25-point top and bottom margins.
      document = new Document(PageSize.A4,26,26,25,25);
      writer= PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      final MyPageEvents events = new MyPageEvents();
      writer.setPageEvent(events);    
      document.addAuthor("Sample Soft d.o.o.");
      document.addCreator( "Mp/Vp.java ver. 1.04  Vp03p01f_s ");
      document.addSubject(  Fun.Convert("Reversi ostaje za platiti - Vp03p03f_s"));
      // The document must be open before Report0 adds content. Closing it at the next step fires
      // onCloseDocument, which writes the page total, and must happen before the file path is
      // handed to Fun.run.
      document.open();
      Report0(args,jt);
      document.close();
      try {
        con.close(); 
      } catch ( final Exception sqle ) {
        sqle.printStackTrace();  
        System.out.println(""+sqle.getMessage()) ;
      }  
        // Fun.run receives the path of the finished file as its only argument.
        final String[] ppp = { sNameOfPdf } ;
        Fun.run(ppp);       
    } catch (final Exception  e) {          
      e.printStackTrace();
    }
  }
    
  /**
   * Resets the tax table and every total, then calls Report1. Any exception in either step is
   * printed and the method returns normally, so the constructor still closes the document.
   */
  private void Report0(final String[] args,final JTable jt) {
    try {    
      // getPorezi also stores the tporez row count in wbrojac. The loop below sets columns 2 to 4
      // of each returned row back to zero.
      final Object[][] porezi = getPorezi() ;
      int j = 0 ;
      // j is 0 here, so w_brojizd and args[8] are both set to the string "0".
      w_brojizd = j + "" ;
      args[8] = j + "" ;
        i = 0 ;         
        while ( i < porezi.length ) {
             porezi[i][2] = new Double(0.);
             porezi[i][3] = new Double(0.);
             porezi[i][4] = new Double(0.);
             i++ ;                     
        }         
      k_kolicina = 0. ;         
      k_vpcije = 0. ;
      k_vpvrije = 0. ;
      k_rabvrije = 0. ;
      k_porez = 0. ;
      k_porvrije = 0. ;
      k_zanaplatu = 0. ;

      k_mpc = 0. ;

      k1_kolicina = 0. ;         
      k1_vpcije = 0. ;
      k1_vpvrije = 0. ;
      k1_rabvrije = 0. ;
      k1_porez = 0. ;
      k1_porvrije = 0. ;
      k1_porvrije0  = 0.;
      k1_porvrije10 = 0.;
      k1_porvrije22 = 0.;
      k1_porvrije23 = 0.;
      k1_zanaplatu = 0. ;
      k1_pet       = 0. ;

      k1_osnovica0  = 0.;
      k1_osnovica10 = 0.;
      k1_osnovica22 = 0.;
      k1_osnovica23 = 0.;

      k2_kolicina = 0. ;         
      k2_vpcije = 0. ;
      k2_vpvrije = 0. ;
      k2_rabvrije = 0. ;
      k2_porez = 0. ;
      k2_porvrije = 0. ;
      k2_porvrije0  = 0.;
      k2_porvrije10 = 0.;
      k2_porvrije22 = 0.;
      k2_porvrije23 = 0.;
      k2_zanaplatu = 0. ;
      k2_pet       = 0. ;

      k2_osnovica0  = 0.;
      k2_osnovica10 = 0.;
      k2_osnovica22 = 0.;
      k2_osnovica23 = 0.;
      
        Report1(args,jt) ; 
     } catch (final Exception  e) {          
      e.printStackTrace();
    }

  }

  /**
   * Loads layout flags and texts, prints the first heading, then walks every row of jt. For each
   * chosen row it reads the matching item from tizdsta_vp, computes the unit price and row total,
   * and adds the row unless samo_totali is set. It prints a subtotal each time the document number
   * changes, then prints the last subtotal, the grand total and the signature line. Every table is
   * checked with fitsPage first, so a page break repeats the heading.
   */
  private void Report1(final String[] args , final JTable jt) {
    try {  
    try {
      // GetCheck returns "" when no tcheck row exists, and parseInt then throws, so a missing
      // setting leaves the shift at 0.
      pomak_strane = Integer.parseInt( GetCheck(w_poduzece,"Vp03p01","POMAK").trim()) ;
    } catch (final Exception sqle) {
      pomak_strane = 0 ;
    } 

    try {
      pomak_jpg = Integer.parseInt( GetCheck(w_poduzece,"Vp03p01_31N","POMAK_JPG").trim()) ;
    } catch (final Exception sqle) {
      pomak_jpg = 0 ;
    }       

    try {
      // Fun.GetChk takes a program key and a numeric position. Any exception leaves the flag at 0.
      dali_nar_cijena = Fun.GetChk(con,w_poduzece,"Vp03p01_6",20) ; 
    } catch (final Exception sqle) {             
      dali_nar_cijena = 0 ;
    }
    try {
      dali_nar_bb = Fun.GetChk(con,w_poduzece,"Vp03p01_6",21) ; 
    } catch (final Exception sqle) {             
      dali_nar_bb = 0 ;
    }
    
    try {
      // Print type from args[11]. A missing or non-numeric value gives 0, and type 4 forces
      // dali_nar_cijena to 1.
      w_tip_stampe = Integer.parseInt( args[11]  ) ;
    } catch (final Exception sqle) {
      w_tip_stampe = 0 ;
    }
    if ( w_tip_stampe == 4 ) {
      dali_nar_cijena = 1 ;
    }  
    // Runs after the flags above and fills the positional flags from tchk, including dali_sifartc,
    // w_desni_prozor, dali_sifskla, Pdv_broj_na2 and dali_oib_adresa, which later steps read.
    read_chk() ;
     
    try {
      // Only the first traccfg row is used. If one of the integer columns fails to parse, the
      // assignments after it are skipped and their fields keep the values they had before.
      final ResultSet rs = FunRacun.citaj_traccfg( con , Integer.parseInt(w_poduzece), Integer.parseInt(w_skladiste) );
      if ( rs.next() ) {
        w_prije      = rs.getString( "prije".trim()) ;
        w_poslije    = rs.getString( "poslije".trim()) ;
        w_zag        = rs.getString( "zag".trim()) ;
        w_daliprije  = Integer.parseInt( rs.getString( "daliprije".trim()) ) ;
        w_daliposlije= Integer.parseInt( rs.getString( "daliposlije".trim()) ) ;
        w_dalizag    = Integer.parseInt( rs.getString( "dalizag".trim()) ) ;
      }
      rs.close();        
    } catch (final Exception sqle) {
      sqle.printStackTrace();  
      System.out.println(""+sqle.getMessage()) ;
    }  
    
    // tracgla is keyed by company and by oj, which is bound to the warehouse code w_skladiste.
    try {
      final String sql     = "select *  " +                    
                 "  from tracgla "  +  
                 " where poduzece = ?" +
                 " and   oj       = ?" ;
      final  java.sql.PreparedStatement stmt_read = con.prepareStatement( sql ) ; 
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_skladiste.trim());
      final ResultSet rs = stmt_read.executeQuery(); 
      if (rs.next()) {
           w_daliglava = Integer.parseInt(rs.getString("daliglava".trim())) ;
           w_glava     = rs.getString("glava")  ;
      }   
      rs.close(); 
      stmt_read.close();              
    } catch ( final Exception sqle ) {
      sqle.printStackTrace();  
      System.out.println(""+sqle.getMessage()) ;
    }  
       
       
    // Embedded Cp1250 font from fontpath. cour10 and cour12 are both 10-point normal, and cour10b
    // is 12-point bold and is used for the signature text.
    final BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
    final Font cour8 = new Font(wtimes, 8, Font.BOLD);
    final Font cour10 = new Font(wtimes, 10, Font.NORMAL);
    final Font cour12 = new Font(wtimes, 10, Font.NORMAL);
    final Font cour10b = new Font(wtimes, 12, Font.BOLD);
      
    getPorezi() ;
    String w_filter = " " ;
      
         // Draws the heading of page 1. Later headings come only from the fitsPage checks that
         // follow document.newPage().
         PageHead(args);  
                            
         final DecimalFormat f_kolicina = new DecimalFormat("##,##0.000");   

         Table datatable = getTable() ;
  
         Cell cell = new Cell(new Phrase(" ", cour10));  
    int w_broj_stavke = 0 ;

            i = 0 ;
          // Every table row is visited. Rows that are not chosen are skipped, but i still advances
          // at the end of the loop.
          final int w_do = jt.getRowCount() ;
          int dokument = 0 ;
          boolean prvi_prolaz = true ;
          i = 0;
          while ( i < w_do ) {
            // Column 0 is cast to Boolean for every row, even when w_sano_oznaceni is not 1, so
            // each row must hold a Boolean there.
            final boolean w_selected = ((Boolean ) jt.getValueAt(i,0)).booleanValue() ;
            if ( w_sano_oznaceni != 1 || ( w_sano_oznaceni == 1 && w_selected ) ) {
              // The first chosen row sets dokument, so no empty subtotal is printed before the
              // first document.
              if ( prvi_prolaz ) {
                prvi_prolaz = false ;
                dokument = Integer.parseInt(jt.getValueAt(i,1).toString().trim())  ;
              }   
              // novi revers: ispis ukupnog iznosa prethodnog
              if ( dokument != Integer.parseInt(jt.getValueAt(i,1).toString().trim())  ) {
                 // The subtotal row uses 8 cells' worth of columns: a blank cell spanning 5
                 // columns, a 2-column label and one amount cell. This matches the 8 columns of
                 // getTableZaglavlje1, so the amount lines up under the row totals.
                 datatable = getTableZaglavlje1() ;
                cell = new Cell(new Phrase(" ", cour12));
                cell.setColspan(5);
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);

                cell = new Cell(new Phrase(  "UKUPNO REV. " + dokument  + " :" , cour12));
                cell.setColspan(2);
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);

                cell = new Cell(new Phrase( f_kolicina.format( k1_zanaplatu)     , cour12));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell); 
                // The fit test runs before the table is added. If the rows would not fit above the
                // pomak_strane allowance, a new page with a fresh heading is started, so the
                // subtotal is never split from its heading.
                if(!writer.fitsPage(datatable, pomak_strane )) {
                 document.newPage();
                 PageHead(args);
                }
            
                 // Resetting the sums here is safe because the subtotal text was already formatted
                 // into the cell above. Only the k1_ fields listed are reset; the per-rate k1_
                 // fields are untouched.
                 k1_kolicina = 0. ;         
                 k1_vpcije = 0. ;
                 k1_vpvrije = 0. ;
                 k1_rabvrije = 0. ;
                 k1_porez = 0. ;
                 k1_porvrije = 0. ;
                 k1_zanaplatu = 0. ;
         
                datatable.setOffset(-10);
                document.add(datatable);
               
               // Updated only after the old subtotal is printed, so the current row becomes the
               // first item of the new document.
               dokument = Integer.parseInt(jt.getValueAt(i,1).toString().trim())  ;
              }   
              w_broj_stavke ++ ;
              datatable = getTableZaglavlje1() ; 
              // One query per printed row. The item is identified by company, warehouse, year, the
              // document number from column 1 and the item number from column 2.
              final String sql     = "select *              " +
                                     "  from tizdsta_vp   " +
                                     " where poduzece  = ?" +
                                     "   and sifskla   = ?" +
                                     "   and godizd    = ?" +
                                     "   and brojizd    = ?" +
                                     "   and brstaiz  = ?" ;
                                  
              final  java.sql.PreparedStatement stmt_read = con.prepareStatement( sql ) ; 
              stmt_read.setString(1, w_poduzece);
              stmt_read.setString(2, w_skladiste);
              stmt_read.setString(3, w_godina);
              stmt_read.setString(4, jt.getValueAt(i,1).toString().trim());
              stmt_read.setString(5, jt.getValueAt(i,2).toString().trim());
              final ResultSet rs = stmt_read.executeQuery();         
              // No matching item: the row gets no cells and adds nothing to the totals, although
              // w_broj_stavke was already incremented.
              if ( !rs.next() ) {
                rs.close();
                stmt_read.close();              
                
              } else {
                try {
                  cell = new Cell(new Phrase( jt.getValueAt(i,1).toString().trim() , cour12));
                } catch (final Exception sqle) {
                  cell = new Cell(new Phrase( " ", cour12));
                }  
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);
                try {
                  cell = new Cell(new Phrase( jt.getValueAt(i,2).toString().trim() , cour12));
                } catch (final Exception sqle) {
                  cell = new Cell(new Phrase( " ", cour12));
                }  
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);

 

                try {
                  // The first call sets w_nazart for the name cell even when the code cell does
                  // not use its result. When dali_sifartc is 1, the code cell shows the sifartc
                  // value returned by a second call.
                  read_art_4I( jt.getValueAt(i,3).toString().trim()) ;
                  if ( dali_sifartc == 1 ) {
                   cell = new Cell(new Phrase( read_art_4I( jt.getValueAt(i,3).toString().trim()), cour12));
                   cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                  } else {
                   cell = new Cell(new Phrase( jt.getValueAt(i,3).toString().trim() , cour12));
                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                  }  
                } catch (final Exception sqle) {
                  cell = new Cell(new Phrase( "Nema artiklaaaa!!" , cour12));
                }  
                datatable.addCell(cell); 
    
                try {
                  cell = new Cell(new Phrase( w_nazart , cour12));
                } catch (final Exception sqle) {
                  cell = new Cell(new Phrase( "Nema jm !!" , cour12));
                }  
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                datatable.addCell(cell);
          
                try {
                  // Fifth cell: the article code from column 3 when w_kljuc001_char_sifra is 0,
                  // and a blank otherwise.
                  if ( w_kljuc001_char_sifra == 0 ) { 
                    cell = new Cell(new Phrase( jt.getValueAt(i,3).toString().trim() , cour12));
                  } else {  
                    cell = new Cell(new Phrase( " " , cour12));
                  }  
                } catch (final Exception sqle) {
                  cell = new Cell(new Phrase( "Nema jm !!" , cour12));
                }  
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);
 

         
                try {
                  // Quantity from column 5, parsed by MyDouble. On failure w_kolicina becomes 0,
                  // and k_kolicina keeps the 0 it got from the reset after the previous row or
                  // from Report0.
                  w_kolicina = MyDouble.parseDouble(jt.getValueAt(i,5).toString().trim()) ;
                  k_kolicina = w_kolicina.doubleValue() ;
                  cell = new Cell(new Phrase( f_kolicina.format(w_kolicina) , cour12));
                } catch (final Exception sqle) {
                  w_kolicina = new Double(0.) ;
                  cell = new Cell(new Phrase( " " , cour12));
                }  
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);
 
                try {
                  // Price from column 6. k_mpc starts equal to the plain price, and mode 0 below
                  // adds tax on top of it. On failure k_vpcije and k_mpc keep the values they had
                  // before this row.
                  w_vpcije = MyDouble.parseDouble(jt.getValueAt(i,6).toString().trim()) ;
                  k_vpcije = w_vpcije.doubleValue() ;
                  k_mpc    = k_vpcije ;
                } catch (final Exception sqle) {
                }  
  
                double pom = 0.  ;
                // Plain row value rounded to two places by Fun.round. It feeds k_vpvrije and the
                // totals but is not printed.
                pom = k_kolicina * k_vpcije ; 
                k_vpvrije = Fun.round(pom, 2)  ; 
                w_vpvrije = new Double( Fun.round(pom, 2) ); 
                
                try {
                  // Discount amount, tax rate and tax amount come from the tizdsta_vp row. A
                  // failed read sets the matching pair to 0.
                  w_rabvrije = new Double( rs.getDouble("vrabat") ) ; 
                  k_rabvrije = w_rabvrije.doubleValue() ;
                } catch (final Exception sqle) {
                  w_rabvrije = new Double(0.) ;
                  k_rabvrije = 0. ;
                  
                }  
                try {
                  w_porez = new Double( rs.getDouble("stopapos") ) ;
                  k_porez = w_porez.doubleValue() ;
                } catch (final Exception sqle) {
                  w_porez = new Double(0.) ;
                  k_porez = 0. ;
                }      
                try {
                  w_porvrije=new Double( rs.getDouble("vporez1") ) ;
                  k_porvrije = w_porvrije.doubleValue() ;
                } catch (final Exception sqle) {
                  w_porvrije = new Double(0.) ;
                  k_porvrije = 0. ;
                }      

                final DecimalFormat f_iznos = new DecimalFormat("######,##0.00");

                // Mode 0 adds tax to the price. With price 10.00 and stopapos 25 the tax is 2.50,
                // giving k_mpc 12.50, and a quantity of 3 gives a row total of 37.50.
                if ( tvrprom_vpcije == 0 ) {// mpc                   
                     k_mpc+= Fun.round(k_vpcije*k_porez/100, 2)  ;
                     k_mpc= Fun.round( k_mpc,2) ; 

                     k_zanaplatu     = Fun.round(k_kolicina*k_mpc,2) ;
                     }
                // Mode 1 uses the plain price, so 10.00 times 3 gives 30.00.
                if ( tvrprom_vpcije == 1 ) { // vpcije
                     k_mpc    = k_vpcije ;
                     k_mpc= Fun.round( k_mpc,2) ;                             
                     k_zanaplatu     = Fun.round(k_kolicina*k_mpc,2) ;                   
                     }
                // Mode 2 subtracts the discount rate rabsta. With 10 percent, 10.00 minus 1.00
                // gives 9.00, and times 3 gives 27.00. If tvrprom_vpcije holds a value outside 0
                // to 3, k_mpc stays the raw price and the row total stays 0.
                if ( tvrprom_vpcije == 2 ) { // vpcije-RAB
                     k_mpc = k_vpcije - Fun.round( k_vpcije*(rs.getDouble("rabsta"))/100, 2) ;
                     k_mpc= Fun.round( k_mpc,2) ;        
                     k_zanaplatu     = Fun.round(k_kolicina*k_mpc,2) ;                   
                     }                  
                // Mode 3 discounts first and then adds tax: 9.00 plus 25 percent of 9.00 (2.25)
                // gives 11.25, and times 3 gives 33.75.
                if ( tvrprom_vpcije == 3 ) { // mpc-RAB
                     k_mpc = k_vpcije - Fun.round( k_vpcije*(rs.getDouble("rabsta"))/100, 2) ;
                     k_mpc= k_mpc +Fun.round( k_mpc *(k_porez)/100, 2) ; 
                     k_mpc= Fun.round( k_mpc,2) ;        
                     k_zanaplatu     = Fun.round(k_kolicina*k_mpc,2) ;
                     }                  
                
                  // The unit price is printed with two decimals, while the row total below reuses
                  // the quantity format with three decimals.
                  cell = new Cell(new Phrase(f_iznos.format( k_mpc) , cour12));
                  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                  datatable.addCell(cell); 
                w_zanaplatu = new Double( k_zanaplatu) ;      
                cell = new Cell(new Phrase( f_kolicina.format( k_zanaplatu) , cour12));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell); 

                // Only when samo_totali is 0 is the item row checked for fit and added. The totals
                // below are summed either way.
                if (samo_totali ==0) {
                  if(!writer.fitsPage(datatable, pomak_strane )) {
                   document.newPage();
                   PageHead(args);
                  }
                  datatable.setOffset(-10);
                  document.add(datatable);
                }
                datatable.setOffset(-10);
                rs.close(); 
                stmt_read.close();              

                // The row is added to both the current document's sum and the grand total.
                k1_kolicina += k_kolicina ;         
                k1_vpcije += k_vpcije ;
                k1_vpvrije += k_vpvrije ;
                k1_rabvrije += k_rabvrije ;
                k1_porez += k_porez ;
                k1_porvrije += k_porvrije ;
                k1_zanaplatu += k_zanaplatu ;
                k2_kolicina += k_kolicina ;         
                k2_vpcije += k_vpcije ;
                k2_vpvrije += k_vpvrije ;
                k2_rabvrije += k_rabvrije ;
                k2_porez += k_porez ;
                k2_porvrije += k_porvrije ;
                k2_zanaplatu += k_zanaplatu ;
                

                // Zeroed so that a failed quantity or price parse on the next row sees 0 and not
                // this row's value.
                k_kolicina = 0. ;         
                k_vpcije = 0. ;
                k_vpvrije = 0. ;
                k_rabvrije = 0. ;
                k_porez = 0. ;
                k_porvrije = 0. ;
                k_zanaplatu = 0. ;
              
               } 
            }
            i++ ;
          }
// ukupno          
            datatable = getTableZaglavlje1() ;
             cell = new Cell(new Phrase(" ", cour12));
             cell.setColspan(5);
             cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
             datatable.addCell(cell);

             
             
             cell = new Cell(new Phrase( "UKUPNO REV. " + dokument  + " :" , cour12));
             cell.setColspan(2);
             cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
             datatable.addCell(cell);
  
              
             cell = new Cell(new Phrase( f_kolicina.format( k1_zanaplatu)     , cour12));
             cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
             datatable.addCell(cell); 
                              
             if(!writer.fitsPage(datatable, pomak_strane )) {
               document.newPage();
               PageHead(args);
             }
             datatable.setOffset(-10);
             document.add(datatable);  
 
             
          // An empty cell in a bottom-bordered table draws a full-width rule between the last
          // subtotal and the grand total.
          final Table crta = getTableCrta();
          final Cell cellz = new Cell(new Phrase("", cour8));
          crta.addCell(cellz);
          crta.setOffset(-15);
          document.add(crta);

          datatable = getTableZaglavlje1() ;
          cell = new Cell(new Phrase(" ", cour12));
          cell.setColspan(5);
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          datatable.addCell(cell);

          cell = new Cell(new Phrase("UKUPNO :", cour12));
          cell.setColspan(2);
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          datatable.addCell(cell);
                            
          // Grand total of every printed row across all documents.
          cell = new Cell(new Phrase( f_kolicina.format( k2_zanaplatu)     , cour12));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          datatable.addCell(cell); 
                           
                           
          if(!writer.fitsPage(datatable, pomak_strane ) ) {
            document.newPage();
            PageHead(args);
          }
          datatable.setOffset(-10);
          document.add(datatable);

          // Seven-column table holding the signature text, loaded from tkomentar by citaj_potpis
          // just before the cell is built.
          datatable = getTable1_1() ;

          citaj_potpis();        
          cell = new Cell(new Phrase(tractxt_potpis, cour10b ));
          cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
          datatable.addCell(cell);
          cell.setColspan(6);
 
          if(!writer.fitsPage(datatable, pomak_strane )) {
           document.newPage();
           PageHead(args);
          }
          // A positive offset of 30 leaves a gap above the signature.
          datatable.setOffset(30);
          document.add(datatable);
            
    } catch (final Exception  e) {
      e.printStackTrace();  
    }   
  }  

    /**
     * Eleven columns with relative widths summing to 124, stretched to the full text width, with
     * no borders and with empty cells filled automatically.
     */
    private Table getTable()
   throws BadElementException, DocumentException {
      final Table datatable = new  Table(11);
      datatable.setPadding(2);
      datatable.setSpacing(0);
        
      final float[] headerwidths = {7,15, 25, 7 , 10, 10 , 10 , 10  ,10 , 10 , 10};
      datatable.setWidths(headerwidths);
      datatable.setWidth(100); // percentage
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(Table.NO_BORDER);
      datatable.setDefaultRowspan(1);
      return datatable;

  }

    /**
     * Seven columns summing to 116, so the first column takes 46/116, about 40 percent of the
     * width, and holds the signature text.
     */
    private Table getTable1_1()
    throws BadElementException, DocumentException {
       final Table datatable = new  Table(7);
       datatable.setPadding(7);
       datatable.setSpacing(0);
         
       final float[] headerwidths = {46,10 ,10 , 10 , 10 , 10 ,20};
       datatable.setWidths(headerwidths);
       datatable.setWidth(100); // percentage
       datatable.setAutoFillEmptyCells(true);
       datatable.setBorderWidth(0);
       datatable.setDefaultCellBorder(Table.NO_BORDER);
       datatable.setDefaultRowspan(1);
       return datatable;

   }


    /**
     * One full-width borderless column. Its offset defaults to F_logoOfset, and callers in
     * PageHead set their own offset after taking it.
     */
    private Table getTableNaslov()
    throws BadElementException, DocumentException {
      final Table datatable = new  Table(1);
      datatable.setPadding(1);
      datatable.setSpacing(0);
      datatable.setOffset( F_logoOfset );
      
      final float[] headerwidths = {100};
      datatable.setWidths(headerwidths);
      datatable.setWidth(100); 
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder( Table.NO_BORDER );
      datatable.setDefaultRowspan(1);
      return datatable;

    }  

    /**
     * Half the text width with columns 5 and 45, so an empty first cell indents the text by about
     * a tenth of that half. PageHead uses it for each address line and aligns it left or right.
     */
    private Table getTableNaslov7()
    throws BadElementException, DocumentException {
           final Table datatable = new  Table(2);
           datatable.setPadding(2);
           datatable.setSpacing(0);
           final float[] headerwidths = {5, 45};
           datatable.setWidths(headerwidths);
           datatable.setWidth(50); // percentage
           datatable.setAutoFillEmptyCells(true);
           datatable.setBorderWidth(0.1f);
           datatable.setBorderWidth(0);
           datatable.setDefaultCellBorder(Table.NO_BORDER);
           datatable.setDefaultRowspan(1);
           return datatable;

    }

    /**
     * Three full-width columns in the ratio 10 to 5 to 20. PageHead fills it with empty cells as a
     * spacer under the logo.
     */
    private Table getTableNaslov2()
    throws BadElementException, DocumentException {
           final Table datatable = new  Table(3);
           datatable.setPadding(2);
           datatable.setSpacing(0);
           final float[] headerwidths = {10 ,5,  20 };
           datatable.setWidths(headerwidths);
           datatable.setWidth(100); // percentage
           datatable.setAutoFillEmptyCells(true);
           datatable.setBorderWidth(0.1f);
           datatable.setBorderWidth(0);
           datatable.setDefaultCellBorder(Table.NO_BORDER);
           datatable.setDefaultRowspan(1);
           return datatable;
    }

    /**
     * 0x02 is the bottom border flag of iText's Rectangle, so one empty cell draws a horizontal
     * line across the full width.
     */
    private Table getTableCrta()
    throws BadElementException, DocumentException {
           final Table datatable = new  Table(1);
           datatable.setPadding(1);
           datatable.setSpacing(0);
           final float[] headerwidths = {100};
           datatable.setWidths(headerwidths);
           datatable.setWidth(100);
           datatable.setAutoFillEmptyCells(true);
           datatable.setBorder(0x02);
           datatable.setDefaultCellBorder(0x02);
           datatable.setBorderWidth(0);
           datatable.setDefaultRowspan(1);
           return datatable;
    }

    /**
     * Eight columns summing to 126, with the name column taking 38/126, about 30 percent. The
     * column header, item rows and totals all use it, so their columns line up.
     */
    private Table getTableZaglavlje1()
    throws BadElementException, DocumentException {
           final Table datatable = new  Table(8);
           datatable.setPadding(2);
           datatable.setSpacing(3);
           final float[] headerwidths = {12,10, 20 , 38 , 10, 12 , 12 , 12};
           datatable.setWidths(headerwidths);
           datatable.setWidth(100);
           datatable.setAutoFillEmptyCells(true);
           datatable.setBorderWidth(0);
           datatable.setDefaultCellBorder(Table.NO_BORDER);
           datatable.setDefaultRowspan(1);
           return datatable;
      }

    /**
     * Two columns in the ratio 15 to 25 over 40 percent of the width.
     */
    private Table getTableDatumi()
    throws BadElementException, DocumentException {
           final Table datatable = new  Table(2);
           datatable.setPadding(5);
           datatable.setSpacing(0);
           final float[] headerwidths = {15,25};
           datatable.setWidths(headerwidths);
           datatable.setWidth(40);
           datatable.setAutoFillEmptyCells(true);
           datatable.setBorderWidth(0);
           datatable.setDefaultCellBorder(Table.NO_BORDER);
           datatable.setDefaultRowspan(1);
           return datatable;
      }


    /**
     * Draws the top of a page: the logo or the glava text, a spacer, the customer's address block,
     * the title, a rule, the column header row and a second rule. It also reads the partner, shop
     * and warehouse into fields, which the footer then uses through w_nazskla. Exceptions are
     * printed and do not stop the report.
     */
    private void PageHead(final String[] args) {
      try {
        final BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
        final Font cour8 = new Font(wtimes, 8, Font.NORMAL);
        final Font cour10 = new Font(wtimes, 10, Font.NORMAL);
        final Font cour12 = new Font(wtimes, 12, Font.NORMAL);
        final Font cour14b =  new Font(wtimes, 14, Font.BOLD);
        final Font cour_naslov_b =  new Font(wtimes, 22, Font.BOLD);
       
        final PdfContentByte cb = writer.getDirectContent();
        final SimpleDateFormat tt = new SimpleDateFormat("dd.MM.yyyy");
        // Fallback logo size and position, used when the configured strings do not parse. Parsing
        // stops at the first failure, so values parsed before it are kept.
        float a=100 , b=50  , x=400 , y=790 ;
        try {
           a = Float.parseFloat( logoX )  ;
           b = Float.parseFloat( logoY )  ;
           x = Float.parseFloat( logoposX )  ;
           y = Float.parseFloat( logoposY )  ;
           
        } catch (final Exception e) {
          e.printStackTrace();
        }      

         
        
        if ( w_daliglava == 0 ) {
               // scaleToFit keeps the aspect ratio, so a 400 by 100 image fitted into 100 by 50
               // becomes 100 by 25. The addImage matrix places its lower-left corner at x, y in
               // page coordinates, outside the flow of tables.
               final Image jpeg =  Image.getInstance(logoFile);
               jpeg.scaleToFit(a , b);
               cb.addImage(jpeg,jpeg.scaledWidth(),0,0,jpeg.scaledHeight(),x, y);
          } else {
            // When w_daliglava is nonzero, the tracgla text replaces the logo, in 14-point bold.
            Table glava = getTableNaslov();
            Cell cellz = new Cell(new Phrase( w_glava, cour14b));
            glava.addCell(cellz); 
            glava.setOffset(-5);
            document.add(glava);
          }  

       
         
            Table datatable = getTableNaslov() ;
            Cell cell   = null;
            
            Cell cellnaslov = new Cell(new Phrase( " ", cour_naslov_b));
        try {
             
          // Empty spacer row whose offset of F_logoOfset plus pomak_jpg pushes the following
          // content below the logo. For example, 60 plus 10 gives 70 points.
          datatable = getTableNaslov2() ;
          datatable.setOffset( 25 );
          
          cellnaslov = new Cell(new Phrase( "", cour_naslov_b));
          cellnaslov.setColspan(2);
          datatable.addCell(cellnaslov);
          
          cellnaslov = new Cell(new Phrase( "", cour_naslov_b));   
          cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          datatable.addCell(cellnaslov); 

          citaj_partnera(w_poduzece) ;
          
          datatable.setOffset(F_logoOfset + pomak_jpg );
          document.add(datatable);                  
          
          // args[7] holds the customer code. Its values fill the address block below and are
          // copied to the w1_ fields.
          citaj_partnera( args[7]) ;
          w1_nazpart1 = w_nazpart1 ;
          w1_nazpart2 = w_nazpart2 ;
          w1_ulpart   = w_ulpart   ;
          w1_opcina   = w_opcina   ;
          w1_zirorac  = w_zirorac  ;
          w1_pdv      = w_pdv      ;
          w1_tipira   = w_tipira   ;
          citaj_trgovinu();
          // Sets w_nazskla, which the footer prints on every page when dali_sifskla is 1.
          citaj_skladiste(w_skladiste);
          final String s_oib = new StringBuilder("PDV Br.").append(w_pdv.trim())
              .append(" / OIB: ").append(w_oib.trim()).toString();
           
          int w_prozor = Cell.ALIGN_RIGHT ;
         if ( w_desni_prozor == 1 ) {
            w_prozor = Cell.ALIGN_LEFT ;
          }   
          
          datatable = getTableDatumi() ;
          cell = null;
 
          // The alignment that applies to the address block: left by default, and right when
          // w_desni_prozor is 1.
          w_prozor = Cell.ALIGN_LEFT ; 
          if ( w_desni_prozor == 1 ) {
            w_prozor = Cell.ALIGN_RIGHT ; 
          }   
          
          datatable = getTableNaslov7() ;
          // A negative offset of 75 pulls the first address line up toward the spacer.
          datatable.setOffset(-75);
          
          cellnaslov = new Cell(new Phrase( "", cour10));
          datatable.addCell(cellnaslov);
                    
          
          cellnaslov = new Cell(new Phrase(w_nazpart1.trim() , cour12));
          cellnaslov.setHorizontalAlignment(0);
          datatable.addCell(cellnaslov);          
          
          datatable.setAlignment(w_prozor);
          
          document.add(datatable);

         // The second name line is printed only when it is not blank after trimming.
         if ( w_nazpart2.trim().compareTo("") != 0 ) {
           datatable = getTableNaslov7() ;
           datatable.setOffset(-10);
           
           cellnaslov = new Cell(new Phrase( "", cour12));
           datatable.addCell(cellnaslov);


           cellnaslov = new Cell(new Phrase(w_nazpart2.trim() , cour12));
           cellnaslov.setHorizontalAlignment(0);
           datatable.addCell(cellnaslov);          
 
           datatable.setAlignment(w_prozor);
           document.add(datatable);
         }         

         // When Pdv_broj_na2 is 1, the tax-number line comes right after the name lines. When it
         // is 0, the same line comes after the city instead, and any other value omits it.
         if ( Pdv_broj_na2 == 1 ) {
            datatable = getTableNaslov7() ;
            datatable.setOffset(-10);

            cellnaslov = new Cell(new Phrase( "", cour12));
            datatable.addCell(cellnaslov);


            // When dali_oib_adresa is 1, the line shows both the PDV number and the OIB. Otherwise
            // it shows only the PDV number, prefixed "PB: ".
            if ( dali_oib_adresa  == 1 ) {
              cellnaslov = new Cell(new Phrase(s_oib.trim() , cour12));
            } else {
              cellnaslov = new Cell(new Phrase(new StringBuilder("PB: ").append(w_pdv.trim() ).toString(), cour12));
            }  
            cellnaslov.setHorizontalAlignment(0);
            datatable.addCell(cellnaslov);          
 
            datatable.setAlignment(w_prozor);
            document.add(datatable);
         }
          
          // The street is compared without trimming, so a value made only of spaces still produces
          // a line.
          if ( w_ulpart.compareTo("") != 0 ) {
            datatable = getTableNaslov7() ;
            datatable.setOffset(-10);
            cellnaslov = new Cell(new Phrase( "", cour12));
            datatable.addCell(cellnaslov);
      
            cellnaslov = new Cell(new Phrase(w_ulpart.trim()  , cour12));
            cellnaslov.setHorizontalAlignment(0);
            datatable.addCell(cellnaslov);          
       
            datatable.setAlignment(w_prozor);
            document.add(datatable);
          }  
     
          if ( w_opcina.compareTo("") != 0 ) {
            datatable = getTableNaslov7() ;
            datatable.setOffset(-10);
          
            cellnaslov = new Cell(new Phrase( "", cour12));
            datatable.addCell(cellnaslov);
      
            // The city line joins the place code from tpartner with the place name found in
            // tmjesto.
            cellnaslov = new Cell(new Phrase((w_opcina.trim()+" "+w_nazmje) , cour12));
            cellnaslov.setHorizontalAlignment(0);
            datatable.addCell(cellnaslov);          
       
            datatable.setAlignment(w_prozor);
            document.add(datatable);
           }
           
         if ( Pdv_broj_na2 == 0 ) {
           datatable = getTableNaslov7() ;
           datatable.setOffset(-10);

           cellnaslov = new Cell(new Phrase( "", cour12));
           datatable.addCell(cellnaslov);

           if ( dali_oib_adresa  == 1 ) {
             cellnaslov = new Cell(new Phrase(s_oib.trim() , cour12));
           } else {
             cellnaslov = new Cell(new Phrase(new StringBuilder("PB: ").append(w_pdv.trim() ).toString(), cour12));
           }  
           cellnaslov.setHorizontalAlignment(0);
           datatable.addCell(cellnaslov);          
 
           datatable.setAlignment(w_prozor);
           document.add(datatable);
          }
            
        datatable = getTableNaslov() ;
        datatable.setOffset(-10);
        // Title in 22-point bold, centred; alignment 1 is centre.
        cellnaslov = new Cell(new Phrase(" Reversi ostaje za platiti ", cour_naslov_b));
        cellnaslov.setHorizontalAlignment(1);
        datatable.addCell(cellnaslov);
        document.add(datatable);
        } catch (final Exception sqle) {
          sqle.printStackTrace();
          System.out.println(""+sqle.getMessage()) ;
        }

   
        Table crta = getTableCrta();
        Cell cellz = new Cell( new Phrase("", cour8));
        crta.addCell(cellz);
        crta.setOffset(0);
        document.add(crta);


        // Eight header cells, matching the eight cells of each item row.
        final Table zagtable1 = getTableZaglavlje1();
        zagtable1.setOffset(-8);
        
       cellz = new Cell(new Phrase(Fun.Convert("Revers"), cour12));
       cellz.setHorizontalAlignment(2);
       zagtable1.addCell(cellz);

       cellz = new Cell(new Phrase(Fun.Convert("St."), cour12));
       cellz.setHorizontalAlignment(2);
       zagtable1.addCell(cellz);
 
      cellz = new Cell(new Phrase(Fun.Convert("[ifra"), cour12));
      cellz.setHorizontalAlignment(2);
      zagtable1.addCell(cellz);

        
        
      cellz = new Cell(new Phrase(Fun.Convert("Naziv robe - usluge"), cour12));
      cellz.setHorizontalAlignment(0);
      zagtable1.addCell(cellz);
        
      cellz = new Cell(new Phrase(Fun.Convert(" "), cour12));
      cellz.setHorizontalAlignment(2);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Kol. "), cour12));
      cellz.setHorizontalAlignment(2);
      zagtable1.addCell(cellz);
      
      cellz = new Cell(new Phrase(Fun.Convert(" "), cour12));
      // The price label follows tvrprom_vpcije. Any other value leaves the blank cell built just
      // above.
      if(tvrprom_vpcije == 0) {
          cellz = new Cell(new Phrase(Fun.Convert("MPC"), cour12));
      } 
      if(tvrprom_vpcije == 1) {
          cellz = new Cell(new Phrase(Fun.Convert("VPC"), cour12));
      } 
      if(tvrprom_vpcije == 2) {
          cellz = new Cell(new Phrase(Fun.Convert("VPC-RAB"), cour12));
      }
      if(tvrprom_vpcije == 3) {
        cellz = new Cell(new Phrase(Fun.Convert("MPC-RAB"), cour12));
      }
      cellz.setHorizontalAlignment(2);
      zagtable1.addCell(cellz);
      
      cellz = new Cell(new Phrase(Fun.Convert("Ukupno"), cour12));
      cellz.setHorizontalAlignment(2);
      zagtable1.addCell(cellz);
      
      document.add(zagtable1);
    
      crta = getTableCrta();
      cellz = new Cell(new Phrase("", cour8));
      crta.addCell(cellz);
      crta.setOffset(-15);
      document.add(crta);
    } catch (final Exception e ) {
      e.printStackTrace();
    }       
}   

  /**
   * Reads one partner by code within the company into the w_ fields, then looks up its place name.
   * It returns true in every case, and errors are printed.
   */
  private boolean citaj_partnera(final String sifpart) {
   try {
      final String sql     = "select * " + 
                 "  from tpartner " +
                 " where sifpart = ?" +
                 "   and poduzece= ?";
      final  java.sql.PreparedStatement stmt_read = con.prepareStatement( sql ) ; 
      stmt_read.setString(1, sifpart);
      stmt_read.setString(2, w_poduzece);
      final ResultSet rs = stmt_read.executeQuery();         
      if (rs.next()) {
        try {
          // substring(0,35) throws when the value is shorter than 35 characters, so the catch
          // keeps the whole value; longer names are cut to 35.
          w_nazpart1  = rs.getString("nazpart1").substring(0,35)  ;
        } catch (final Exception sqle) {
          w_nazpart1  = rs.getString("nazpart1") ;
        }
        try {
          w_nazpart2  = rs.getString("nazpart2").substring(0,35)  ;
        } catch (final Exception sqle) {
          w_nazpart2  = rs.getString("nazpart2") ;
        }
        try {
          w_ulpart    = rs.getString("ulpart").substring(0,35)  ;
        } catch (final Exception sqle) {
          w_ulpart    = rs.getString("ulpart") ;
        }        
        w_opcina    = rs.getString("sifmje")  ;
        w_pdv    = rs.getString("pdvbroj").trim()  ;
        w_oib    = rs.getString("oib").trim()  ;
        w_tipira    = Integer.parseInt((rs.getString("tipira"))) ;
        w_zirorac    = rs.getString("zirorac").trim()  ;
      } else {
        w_nazpart1  = "Partner ne postoji !" ; 
        w_nazpart2  = "Partner ne postoji !" ; 
        w_ulpart    = "Partner ne postoji !" ; 
        w_opcina    =  "0" ;
        w_oib = "" ;
      } 
      rs.close();
      stmt_read.close();
      
      // The place is looked up by w_opcina, and its second column is taken as the name, cut to 35
      // characters.
      final String sql_mjesto     = "select *          " + 
                 "  from tmjesto    " +
                 " where sifmje  = ?" +
                 " order by 1" ;
      final java.sql.PreparedStatement stmt_read_mjesto = con.prepareStatement(sql_mjesto) ;               
      stmt_read_mjesto.setString(1, w_opcina);
      final ResultSet rs_mjesto = stmt_read_mjesto.executeQuery() ;
      if ( rs_mjesto.next() ) {
        try {
          w_nazmje = rs_mjesto.getString(2).substring(0,35) ;
        } catch (final Exception sqle) {
          w_nazmje = rs_mjesto.getString(2)  ;
        }  
      } else {
       w_nazmje    = "Mjesto ne postoji !" ; 
      }
      rs_mjesto.close();
      stmt_read_mjesto.close();

   } catch ( final Exception sqle ) {
      sqle.printStackTrace();  
      System.out.println(""+sqle.getMessage()) ;
    }  
    return true ;    
  }    

  /**
   * Joins ttrgovin to tpartner on sifpart to find the name of shop w_trgovina, cut to 35
   * characters. A missing shop sets a placeholder text.
   */
  private boolean citaj_trgovinu() {
   try {
        // TTRGOVIN
        final String sql     = "select t1.poduzece, " +
                 "            t1.siftrg  , " +
                 "            t1.sifpart , " +
                 "            t2.nazpart1   " +                 
                 "  from ttrgovin t1 ,tpartner t2" + 
                 " where t1.poduzece = ?" +
                 " and   t2.poduzece = ?" +
                 " and   t1.siftrg   = ?" +
                 " and   t1.sifpart = t2.sifpart " +                 
                 " order by 1,2" ;
        final java.sql.PreparedStatement stmt_read = con.prepareStatement(sql) ; 
        stmt_read.setString(1, w_poduzece.trim());
        stmt_read.setString(2, w_poduzece.trim());
        stmt_read.setString(3, w_trgovina.trim());
        final ResultSet rs = stmt_read.executeQuery() ;
        if ( rs.next() ) {
           try {
             w_naztrg = rs.getString(4).substring(0,35) ;
           } catch (final Exception sqle) {
             w_naztrg = rs.getString(4)  ;
           }  
        } else {
             w_naztrg     = "Trgovina misteriozno nestala!"  ;
        }
        rs.close();
        stmt_read.close();
   } catch ( final Exception sqle ) {
      sqle.printStackTrace();
      System.out.println(""+sqle.getMessage()) ;
    }  
   return true ;            
  }       

  /**
   * Reads the turnover-type name and the avans flag for sifprom. If either read fails, w_nazprom
   * gets the full name and w_avans 0. When no row exists, w_avans keeps its earlier value.
   */
  private boolean citaj_vrprom(final String sifprom) {
  try {
      final String sql     = "select * from tvrprom " + 
                 " where      poduzece = ?" +
                 " and  sifprom  = ?" ;
      final java.sql.PreparedStatement stmt_read = con.prepareStatement(sql) ; 
      stmt_read.setString(1, w_poduzece);
      stmt_read.setString(2, sifprom);
      final ResultSet rs = stmt_read.executeQuery() ;
      if ( rs.next() ) {  
        try {
          w_nazprom = rs.getString(3).substring(0,35) ;
          w_avans   = rs.getInt("avans") ;
        } catch (final Exception sqle) {
          w_nazprom = rs.getString(3);
          w_avans   = 0  ;
        }  
      } else {
        w_nazprom     = "Vrsta prometa ne postoji!"  ;
      }
      rs.close();
      stmt_read.close();
     } catch ( final Exception sqle ) {
       sqle.printStackTrace();
       System.out.println(""+sqle.getMessage()) ;
     }  
    return true ;            
  }       

        
 /**
  * Returns one row per tporez entry of the company: the code as an Integer, the name cut to 30
  * characters, and three zero Doubles. It counts the rows first to size the array and stores that
  * count in wbrojac.
  */
 private Object[][] getPorezi() {
  // Sized with the count from the previous call, 0 on the first one. This array is what the method
  // returns if an exception occurs before the reallocation below.
  Object[][] results = new Object[wbrojac][5] ;
   try {

        final String sql     = "select sifpor,       " +
                       " nazpor   " +
                 " from tporez      " +
                 " where poduzece = ?" + 
                 " order by sifpor  " ;
        final String sql_count = "select count(*) from tporez where poduzece = ?" ;

                                    
        final java.sql.PreparedStatement stmt_read = con.prepareStatement(sql) ; 
        stmt_read.setString(1, w_poduzece.trim());
        final ResultSet rs = stmt_read.executeQuery() ;         
                    
        final java.sql.PreparedStatement stmt_count = con.prepareStatement(sql_count) ;                    
        stmt_count.setString(1, w_poduzece.trim());
        final ResultSet rs1= stmt_count.executeQuery() ;
        rs1.next() ;
        wbrojac = rs1.getInt(1) ;
        rs1.close();
        stmt_count.close();
         
        results = new Object[wbrojac][5] ;                    
        int i  = 0         ;
        final double a = 0.       ;
        // Stops at the counted size or at the end of the rows, whichever comes first. If fewer
        // rows arrive than were counted, the remaining entries stay null.
        while ( (i < wbrojac) &&  rs.next() ) {             
          // sifpor must be numeric. A parse failure jumps to the catch, and the array is returned
          // partly filled.
          results[i][0] = new Integer( Integer.parseInt(rs.getString(1)) ) ;     
          try {       
            results[i][1] = rs.getString(2).substring(0,30) ;
          } catch (final Exception sqle) {
            results[i][1] = rs.getString(2)  ;
          }  
          results[i][2] = new Double(a)   ; 
          results[i][3] = new Double(a)   ; 
          results[i][4] = new Double(a)   ; 
          i++ ;             
        }
        rs.close();
        stmt_read.close();
        return results ;
       } catch ( final Exception sqle ) {
          sqle.printStackTrace();
          System.out.println(""+sqle.getMessage()) ;
        }  
    return results ;            
  }
   
 /**
  * Reads the document name from the tcheck entry NAZIVDOC. When no row exists, GetCheck returns an
  * empty string, so the result is empty. The default text is used only when trim throws, as with a
  * null sifra.
  */
 private String Koja_izdatnica(final String w_tipizda) {
   String s_tipizda_1 = "Narudžba" ;
   try {
     s_tipizda_1 =  GetCheck(w_poduzece,"Vp03p01_31N","NAZIVDOC").trim()  ;
   } catch (final Exception sqle ) {             
     s_tipizda_1 = "Narudžba" ;
   }   
        
   return new String (s_tipizda_1) ;
 }       

  /**
   * Sets w_nazskla from tskladis. It returns false only when the warehouse is not found, and true
   * after an error.
   */
  private boolean citaj_skladiste(final String w_sifskla) {
    try {
       // SKLADISTE
       final String sql     = "select sifskla,         " +
                "       nazskla   " +                 
                "  from tskladis  " +
                " where poduzece = ?" +
                " and   sifskla   = ?" +
                " order by 1,2" ;
       final java.sql.PreparedStatement stmt_read = con.prepareStatement(sql) ;                    
       stmt_read.setString(1, w_poduzece.trim());
       stmt_read.setString(2, w_sifskla.trim());
       final ResultSet rs = stmt_read.executeQuery() ;
       if ( rs.next() ) {
         w_nazskla     = rs.getString("nazskla").trim()  ;
         rs.close();
         stmt_read.close();
       } else {  
         w_nazskla     = " Skaldiste nestalooooo "  ;
         return false ;
       } 
    } catch ( final Exception sqle ) {
        sqle.printStackTrace();
        System.out.println(""+sqle.getMessage()) ;
        return true ;
    }          
    return true ;
  }       
    
   
 /**
  * Sets w_nazobracpp to the name of the tax calculation type, or to a placeholder text when the
  * code is not found. It always returns true.
  */
 private boolean citaj_obracpp(final String w_obracpp) {
  try {
        // OBRACPP
         final String sql     = "select sifobrac,         " +
                 "       nazobrac   " +                 
                 "  from tobracpp  " +
                 " where poduzece = ?" +
                 "   and sifobrac = ?" +
                 " order by 1,2" ;
         final java.sql.PreparedStatement stmt_read = con.prepareStatement(sql) ;                    
         stmt_read.setString(1, w_poduzece.trim());
         stmt_read.setString(2, w_obracpp.trim());
         final ResultSet rs1= stmt_read.executeQuery() ;
         if ( rs1.next() ) {
           w_nazobracpp     = rs1.getString("nazobrac")  ;
         } else {  
           w_nazobracpp     = "Tip obracuna poreza misteriozno nestao !! "  ;
         } 
         rs1.close();
         stmt_read.close();
       } catch ( final Exception sqle) {
         sqle.printStackTrace();
         System.out.println(""+sqle.getMessage()) ;
       }          
      return true ;
   }

   /**
    * Returns the sifra column of the first tcheck row matching company, program and id, with all
    * three trimmed. It returns "" when no row exists or the query fails, and callers parse the
    * result inside a try so that "" falls back to their default.
    */
   private String GetCheck( final String pod , final String prog , final String id ) {
     String val = "" ;
     try {
       String sql = " select * from tcheck " +
                                   " where poduzece = ?" +
                                   "   and program  = ?" +
                                   "   and id  = ?" ;
       final  java.sql.PreparedStatement stmt_read1 = con.prepareStatement( sql ) ; 
       stmt_read1.setString(1, pod.trim());
       stmt_read1.setString(2, prog.trim());
       stmt_read1.setString(3, id.trim());
       final ResultSet rs1 = stmt_read1.executeQuery(); 
       if ( rs1.next() ) {
         val =  rs1.getString("sifra")  ;
       }  
       rs1.close(); 
       stmt_read1.close();              
     } catch (final Exception sqle) {
       sqle.printStackTrace();  
       System.out.println(""+sqle.getMessage()) ;
     }  
     return val ;
   }

  /**
   * Reads the tchk rows of program Vp03p01_6 in key order and takes column 5 of each row into a
   * flag by position. Row 1 goes to tip_racuna_1 and row 18 to dali_oib_adresa. Missing rows leave
   * the remaining flags at their defaults, and a non-numeric value stops the reading there.
   */
  private boolean read_chk() {  
  try {  
    final String sql     = "select * from tchk where  " + 
               " poduzece     = ?" +
               " and program  = 'Vp03p01_6' "       +                                   
               " order by 1,2,3 "  ;

    final java.sql.PreparedStatement stmt_read = con.prepareStatement( sql ) ;                    
    stmt_read.setString(1, w_poduzece);
    final ResultSet rs = stmt_read.executeQuery(); 
    if ( rs.next() ) {           
       tip_racuna_1 = Integer.parseInt(rs.getString(5)) ;
    }
    if ( rs.next() ) {           
        tip_racuna_2 = Integer.parseInt(rs.getString(5)) ;
    }
    if ( rs.next() ) {           
        tip_racuna_3 = Integer.parseInt(rs.getString(5)) ;
    }
    if ( rs.next() ) {           
        tip_racuna_4 = Integer.parseInt(rs.getString(5)) ;
    }
    if ( rs.next() ) {           
        tip_racuna_5 = Integer.parseInt(rs.getString(5)) ;
    }
    if ( rs.next() ) {           
        Pdv_broj_na2 = Integer.parseInt(rs.getString(5)) ;
    }
    if ( rs.next() ) {           
        dali_ziro = Integer.parseInt(rs.getString(5)) ;
    }
    if ( rs.next() ) {           
        dali_kolicina_0 = Integer.parseInt(rs.getString(5)) ;
    } 
    if ( rs.next() ) {           
        dali_komentar = Integer.parseInt(rs.getString(5)) ;
    } 
    if ( rs.next() ) {           
        dali_rabat = Integer.parseInt(rs.getString(5)) ;
    } 
    if ( rs.next() ) {           
        dali_pm = Integer.parseInt(rs.getString(5)) ;
    }
    if ( rs.next() ) {           
        dali_sifartc  = Integer.parseInt(rs.getString(5)) ;
    } 
    if ( rs.next() ) {           
        w_desni_prozor    = Integer.parseInt(rs.getString(5)) ;
    }
    if ( rs.next() ) {           
        dali_sifskla  = Integer.parseInt(rs.getString(5)) ;
    }
    if ( rs.next() ) {           
        dali_komentar_sivi   = Integer.parseInt(rs.getString(5)) ;
    } 
    if ( rs.next() ) {           
        dali_nacotp   = Integer.parseInt(rs.getString(5)) ;
    } 
    if ( rs.next() ) {           
        dali_skrati_izdat   = Integer.parseInt(rs.getString(5)) ;
    } 
    if ( rs.next() ) {           
        dali_oib_adresa   = Integer.parseInt(rs.getString(5)) ;
    }          

    rs.close(); 
    stmt_read.close();
   } catch (final Exception sqle) {
    sqle.printStackTrace();  
    System.out.println(""+sqle.getMessage()) ;
  }  
  return true ;
 } 


 /**
  * Takes the signature text from the tkomentar row with redni 1 for this company's signature
  * program key. It keeps the default text when no row exists.
  */
 private boolean citaj_potpis() {
  try {
     final String sql     = "select  poduzece,   program "  +
                  ",   redni   " +
                  ",   opis    " +
                  ",   brredova" +
                  ",   vrijednost   "    +
                  " from tkomentar "  +
                  " where      poduzece = ?" +
                  " and program  = 'Vp03p01_32S.potpis'"               +
                  " and redni    =  1" ;
                  
      final  java.sql.PreparedStatement stmt_read = con.prepareStatement( sql ) ; 
      stmt_read.setString(1, w_poduzece);
      Fun.MyDebug("-----"+sql) ;
      final ResultSet rs = stmt_read.executeQuery(); 
      if ( rs.next() ) {
        tractxt_potpis = Fun.myGetString(rs , "vrijednost") ;
      } 
      rs.close(); 
      stmt_read.close();              
  } catch (final Exception sqle) {
    sqle.printStackTrace();  
    System.out.println(""+sqle.getMessage()) ;
  }  
  return true ;
 } 

 /**
  * Replaces the logo file, size, position and offset with the tlogo row of this company and
  * warehouse, when one exists. All values are trimmed strings.
  */
 private boolean citaj_logo() {
  try {
       final String sql     = "select * " +
       "  from tlogo " +
       " where poduzece = ?" +
       " and   oj       = ?" ;
       
    final java.sql.PreparedStatement stmt_read = con.prepareStatement( sql ) ;                    
    stmt_read.setString(1, w_poduzece.trim());
    stmt_read.setString(2, w_skladiste.trim());
    final ResultSet rs = stmt_read.executeQuery(); 
    if ( rs.next() ) {           
       // The file name is placed under "resources/", a path relative to the working directory.
       logoFile = new StringBuilder("resources/").append(rs.getString("filelong").trim()).toString() ;
       logoX = rs.getString("logoxl").trim() ;
       logoY = rs.getString("logoyl").trim() ;
       logoposX = rs.getString("logoposxl").trim() ;
       logoposY = rs.getString("logoposyl").trim() ;
       logoOfset = rs.getString("logoofsetl").trim() ;
    }
    rs.close(); 
    stmt_read.close();
   } catch (final Exception sqle) {
    sqle.printStackTrace();  
    System.out.println(""+sqle.getMessage()) ;
  }  
  return true ;
 }
 
 
 /**
  * Orders the contracts by company, partner and then datvaz descending, so the first row is the
  * one with the latest datvaz. It copies that row's s_narudzba into tugovor_s_narudzba and returns
  * false only on an error.
  */
 private boolean citaj_ugovor_stampa( final int vlapart ) {
  
  try {  
     final String sql     = "select     poduzece , "+
             "sifpart  , "  +
             "datvaz   , "  +
             "rabat    , "  +
             "dvo      , "  +
             "dalikomentar   , "+
             "komentar     ,  "+
             "s_izdatnica ,  "+
             "s_racun     ,  "+
             "s_narudzba  ,  "+
             "s_ponuda    ,  "+                
             "s_radnal        "  +
             " from tugovori  " +
             " where poduzece = ?" +
             "   and sifpart  = ?" +
             "   and sifskla  = ?" +
             " order by 1,2,3 desc"  ;
     
     final java.sql.PreparedStatement stmt_read = con.prepareStatement( sql ) ;                    
     stmt_read.setString(1, w_poduzece.trim());
     stmt_read.setInt(2, vlapart);
     stmt_read.setString(3, w_sifskla);
     final ResultSet rs = stmt_read.executeQuery(); 
     if ( rs.next() ) {           
       tugovor_s_narudzba       = Fun.myGetInt ( rs  , "s_narudzba"     );          
     }
     rs.close(); 
     stmt_read.close();
    } catch (final Exception sqle) {
     sqle.printStackTrace();  
     System.out.println(""+sqle.getMessage()) ;
     return false ;
   }  
   return true ;
 }

 /**
  * Looks up an article by code within the company. It returns its sifartc and stores its name in
  * w_nazart. When the article is not found, the result is " " and the name "????"; on an error
  * only the result is reset to " ".
  */
 private String read_art_4I( final String s ) {
   String result = " " ;
   try {
   final String sql = " select sifartc, nazart from tartikli where " +
                    "           sifart = ?" +
                    "           and poduzece = ?";
   Fun.MyDebug("charart="+sql) ;
   final java.sql.PreparedStatement stmt_read = con.prepareStatement( sql ) ; 
   stmt_read.setString(1, s.trim());
   stmt_read.setString(2, w_poduzece.trim());
   final ResultSet rs =  stmt_read.executeQuery(); 
   if (! rs.next() ) {
      result = " " ;
      w_nazart = "????" ;
      stmt_read.close();              
    } else {  
      result = rs.getString("sifartc").trim() ;
      w_nazart = rs.getString("nazart").trim() ;
      }  
    stmt_read.close();              
    } catch (final Exception sqle) {
      sqle.printStackTrace();  
      System.out.println(""+sqle.getMessage()) ;
      result = " " ;
    }       
 return result ;
}   


 /**
  * Takes the table as a second parameter, so the JVM cannot use it as a program entry point; other
  * code calls it directly. Creating the instance runs the whole report.
  */
 public static void main(final String[] args, final JTable jt) {
  try {  
      final Vp03p03f_s m = new Vp03p03f_s(args,jt);  
      try { m.wait(100); } catch (final Exception e1) {}
      } catch (final Exception e) {
        e.printStackTrace();
        System.out.println("Error in main") ;
   }
 }
}
