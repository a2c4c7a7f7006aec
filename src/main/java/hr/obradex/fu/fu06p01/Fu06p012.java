/*
 * Builds a batch of invoices from database rows as one A4 PDF and, alongside it, fills a single
 * ERacun electronic-invoice object, then marshals that object to XML and may send it. The
 * constructor reads settings and command-line arguments, opens the document and calls Report0.
 * Report0 walks the invoice headers and, for each one, calls Glava for the header and buyer block,
 * Stavke once per item line, and Rep for totals, notes and the optional payment barcode. Nearly
 * all per-invoice data lives in instance fields that these methods read and overwrite in that
 * fixed order, including the open ResultSet rs, which Glava reads directly. When w_dvaD is 1, a
 * PDF417 payment barcode is stamped onto a copy of the PDF, and that copy becomes the invoice
 * attachment.
 */
package hr.obradex.fu.fu06p01;

import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.BarcodePDF417;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfCopy;
import com.itextpdf.text.pdf.PdfImportedPage;
import com.itextpdf.text.pdf.PdfReader;
import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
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
import java.util.Hashtable;

public class Fu06p012
{
 /**
  * Shared by every drawing method. It is opened in the constructor and closed there after Report0,
  * but pisi_2D_barcode and the error path in Report0 may also close it earlier.
  */
 Document document = null;
 PdfWriter writer;

 String databaseDirectory = "";
 /**
  * Path of the PDF that the drawing methods write. The constructor replaces it with a temporary
  * file path.
  */
 String sNameOfPdf        = "";
 /**
  * Path of the copy that receives the stamped barcodes. It is attached and opened instead of
  * sNameOfPdf whenever w_dvaD is 1.
  */
 String sNameOfPdf1        = "";
 String acrobatpath       = "";
 String pdfDirectory      = "";
 String dbDriver          = "";
 String dbUrl             = "";
 String dbUser            = "";
 String dbPassword        = "";
 String dateFormat        = "";
 String logoFile          = "";
 String logoX             = "";
 String logoY             = "";
 String logoposX          = "";
 String logoposY          = "";
 String logoposXr         = "";
 String logoposYr         = "";
 String logoOfset         = "";
 String fontpath          = "";
 String fontpathb         = "";
 /**
  * Parsed from logoOfset in the constructor. The "N/A" default is not a number, so a missing
  * setting throws there and aborts the run.
  */
 float  F_logoOfset       = 0;
 
 Connection con;
 
 /**
  * Prefix shared by both temporary PDF files.
  */
 String naziv_liste = "Racun_";
 
 String w_poduzece = "0";
 String w_nivo = "0";
 String w_skladiste = "0";
 String w_trgovina = "0";
 String w_godina = "0";
 String w_status = "0";
 String w_operater = "0";
 int    wsifart   = 0;
 String wnazart = "";
 String wjm = "";
 double wporez = 0;
 /**
  * Printed 1-based line number. Before the first item of an invoice it still holds the header
  * row's redbr, which the main query forces to 1. Stavke relies on that to keep the default offset
  * on the first row only.
  */
 int    wredbr = 0;
 /**
  * 0-based index of the current item within the invoice, used by every eracun item setter. It is
  * reset to -1 before each invoice and raised before each Stavke call, so the first line gets
  * index 0.
  */
 int    eredbr = 0;
 int    wbrodok = 0;
 /**
  * Fiscal number shown in the invoice title and used as the e-invoice number. It is built as
  * fisbrodok/poslprostor/naplatniuredjaj, for example 15/1/2.
  */
 String wbrodokfis       = "";
 /**
  * Inclusive invoice-number range that the main query selects. Equal bounds mean single-invoice
  * mode, which changes how the barcode is placed.
  */
 int    w_od_racuna = 0;
 int    w_do_racuna = 0;
 int    wsifpart = 0;
 int    wsifmje = 0;
 /**
  * When nonzero, Report0 adds a broobr filter and widens the range to 1..999999.
  */
 int    w_broobr   = 0;
 /**
  * The value 1 turns on barcode drawing and the stamped copy. The constructor loads it, and either
  * barcode method clears it when the amount due is negative.
  */
 int    w_dvaD     = 0;
 String wdvo = "";
 String wnazpart1 = "";
 String wnazpart2 = "";
 String wulpart = "";
 String wnazmje = "";
 String wpdvbroj = "";
 String woib     = "";
 String wdatum   = "";
 String wdatum_usl_od   = "";
 String wdatum_usl_do   = "";
 String wkomentar = "";
 String wobjekt = "";
 
 /**
  * When 0, partners for whom na_virman returns true are skipped entirely.
  */
 int    wforced     = 0;
 double wkolicina = 0;
 double wcijena = 0;
 double wporez2 = 0;
 double wiznos = 0;
 /**
  * Running sum of the rounded line amounts of the current invoice. It is reset in Glava and again
  * at the end of Rep.
  */
 double wukupno = 0;
 double wosnpor0 = 0;
 double wosnpor22 = 0;
 double wporez0 = 0;
 /**
  * Added to wukupno to form the amount due and reset to 0 at the end of Rep.
  */
 double wporez22 = 0;
 
 /**
  * Cursor over the invoice headers. Glava reads datum, time_stamp and dvo from its current row, so
  * it must stay on the invoice being drawn until Glava returns.
  */
 ResultSet rs = null;
 
 
 String stdateFormat = "dd.MM.yyyy";
 /**
  * Grouped two-decimal format used for every amount. Its separators follow the default locale,
  * which is why zero_pad strips both comma and dot.
  */
 DecimalFormat fiznos = new DecimalFormat("#,###,##0.00");
 
 BaseFont wtimesb = null; Font times10 = null;
 
 String w_nazoper = "";
 /**
  * Recipient lines for the barcode text. The constructor cuts them to 25 or 27 characters and ends
  * each with the platform line separator.
  */
 String naziv_primatelja = "";
 String adresa_primatelja1 = "";
 String adresa_primatelja2 = "";
 
 /**
  * Prepared once in Report0 and then reused by na_virman for every header row.
  */
 PreparedStatement stmt3       = null;

 String CRLF = System.getProperty("line.separator");
 
 /**
  * Argument 10. The value "1" makes Glava pass buyer fields to eracun and, together with
  * w_slati_eracun "1", makes the constructor send the invoice.
  */
 String w_tip_eracun   = "";
 String w_slati_eracun = "";
 
 int                          tip_eracuna    = 0  ;
 ERacun                       eracun         = null ;
 IERacun.Porez                epdv           = null ;
 IERacun.StavkaPoreza         estavkapdv     = null ;
 IERacun.Porez                epdvzbirno     = null ;
 /**
  * VAT summary item of the current invoice. Stavke adds each line's base to its osnovica, and
  * Report0 attaches it to epdvzbirno after Rep.
  */
 IERacun.StavkaPoreza         epdv_zbirna_stavka  = null ;

 double eukporez = 0;
 
    /**
     * citaj_podatke_prodavac fills these fields for the seller, and citaj_partnera then overwrites
     * them for each buyer. Seller values must therefore reach eracun before the first Glava call.
     */
    String w_nazpart1 = "";
    String w_nazpart2 = "";
    String w_ulpart = "";
    String w_opcina = "";
    String w_zirorac = "";
    String w_pdv = "";
      int  w_tipira = 0;
    String w_oib = "";
    String w_sifdrz = "";
    String w_koddrz = "";
    
    String w_nazmje = "";
    
    /**
     * Barcode images keyed by invoice number. pisi_2D_barcode_jpg fills it when several invoices
     * are printed.
     */
    Hashtable<Integer,Image> ht;
    /**
     * Maps the PDF page on which each invoice header was written to that invoice number as text.
     * The constructor uses it to decide which page receives which barcode image.
     */
    Hashtable<Integer,String> ht_stranice;
    
    /**
     * Counts invoice headers drawn, one per Glava call.
     */
    int stranica = 0;
    
 /**
  * Runs the whole job. args 0 to 6 fill w_poduzece through w_operater in declaration order, 7 and
  * 8 the invoice range, 9 wforced, and 10 and 11 the e-invoice type and send flag, so fewer than
  * twelve arguments throw. A send error message is rethrown as an Exception only after all the
  * catch blocks have run.
  */
 public Fu06p012(String[] args) throws Exception
 {
  try {
  // A failure here is only printed. The option reads below then depend on whatever IniXml.opcije
  // holds.
  IniXml.IniXml();
  }
  catch(Exception ep) { ep.printStackTrace(); } 
  
  ht = new Hashtable<Integer,Image>();
  ht_stranice  = new Hashtable<Integer,String>();
  
  String poruka_o_gresci = "";
  
    // Try to get propertie defined in IniXml file
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");  
    w_poduzece = args[0];
    w_nivo     = args[1];
    w_skladiste= args[2];
    w_trgovina = args[3];
    w_godina   = args[4];
    w_status   = args[5];
    w_operater = args[6];
    // Integer.parseInt throws on non-numeric text, which ends the constructor before any file is
    // created.
    w_od_racuna= Integer.parseInt(args[7]);
    w_do_racuna= Integer.parseInt(args[8]);
    wforced    = Integer.parseInt(args[9]);   
    
    w_tip_eracun  = args[10];
    w_slati_eracun= args[11];
    
    // Fallback names, used only if creating the temporary files below fails.
    sNameOfPdf  = this.pdfDirectory    + this.naziv_liste + ".pdf" ;
    sNameOfPdf1  = this.pdfDirectory    + this.naziv_liste + ".pdf" ;
    File pdffile3 = new File(this.pdfDirectory);
    
    File pdffile1 = new File(this.naziv_liste);
    File pdffile11 = new File(this.naziv_liste);
     
        try {
            // Both files are created empty in pdfDirectory with generated names, so each run
            // writes to distinct paths. The canonical paths then replace the fallbacks.
            pdffile1 = File.createTempFile(this.naziv_liste,".pdf",pdffile3);
            pdffile11 = File.createTempFile(this.naziv_liste,".pdf",pdffile3);
            
            sNameOfPdf  = pdffile1.getCanonicalPath() ;
            sNameOfPdf1  = pdffile11.getCanonicalPath() ;
        }
        catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
    
    logoFile   = IniXml.opcije.get("logoFile", "N/A");
    logoX      = IniXml.opcije.get("logoX"   , "N/A");
    logoY      = IniXml.opcije.get("logoY"   , "N/A");
    logoposX      = IniXml.opcije.get("logoposX"   , "N/A");
    logoposY      = IniXml.opcije.get("logoposY"   , "N/A");
    logoposXr      = IniXml.opcije.get("logoposXr"   , "N/A");
    logoposYr      = IniXml.opcije.get("logoposYr"   , "N/A");
    logoOfset  = IniXml.opcije.get("logoOfset"   , "N/A"); 
    fontpath   = IniXml.opcije.get("fontpath"   , "N/A"); 
    fontpathb   = IniXml.opcije.get("fontpathb"   , "N/A"); 
    
    // Must succeed before any PDF work starts, because nothing catches a parse failure at this
    // point.
    F_logoOfset = Float.parseFloat(logoOfset);
        
    // w_dvaD starts at 0, so this always loads it from the Fd05p02 check setting through
    // Fun.GetChk.
    if(w_dvaD  == 0) { w_dvaD  = Fun.GetChk(con,w_poduzece,"Fd05p02",1);}   
      
           
           naziv_primatelja = Fun.GetCheck(con,w_poduzece,"Fd05p02","Naziv primatelja");
           adresa_primatelja1 = Fun.GetCheck(con,w_poduzece,"Fd05p02","Adresa primat. 1");
           adresa_primatelja2= Fun.GetCheck(con,w_poduzece,"Fd05p02","Adresa primat. 2");
           
           // Caps the recipient lines at the widths the barcode text uses: 25 characters for the
           // name and 27 for each address line.
           if(naziv_primatelja.length() > 25) { naziv_primatelja = naziv_primatelja.substring(0,25);}
           if(adresa_primatelja1.length() > 27) { adresa_primatelja1 = adresa_primatelja1.substring(0,27);}
           if(adresa_primatelja2.length() > 27) { adresa_primatelja2 = adresa_primatelja2.substring(0,27);}
           
           naziv_primatelja  = naziv_primatelja  + CRLF;
           adresa_primatelja1  = adresa_primatelja1  + CRLF;
           adresa_primatelja2  = adresa_primatelja2  + CRLF;
           
  boolean return_code = false;       
     try
     {      
      // The Cp1250 encoding covers the Croatian letters in the texts, and the true flag embeds the
      // font in the PDF.
      wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true);
      times10 = new Font(wtimesb, 10, Font.NORMAL);
      
      // step 1
      document = new Document(PageSize.A4, 26, 26, 25, 25);
      // step 2
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      // Registers the footer drawer, which runs on every finished page.
      MyPageEventsA4racuni events = new MyPageEventsA4racuni();
      writer.setPageEvent(events);
      
      // step 3
      document.addAuthor("Acme Software");
      document.addCreator("Fu06p012.java ver. 1.00");
      document.addSubject("Fakturiranje FD");
      // step 4
      document.open();

      // Report 0
       Report0();
     
      
      // step 5
      document.close();
      
      // Only multi-invoice runs rebuild the copy here. In single-invoice mode pisi_2D_barcode has
      // already written sNameOfPdf1 from inside Rep.
      if(w_dvaD == 1)
        {
              if(w_od_racuna != w_do_racuna)
                {
          com.itextpdf.text.Document document1 = new com.itextpdf.text.Document();
           
          PdfCopy copy = new PdfCopy(document1, new FileOutputStream(sNameOfPdf1));
           
          document1.open();
          // Reads the finished PDF back, which works only because document.close() above has
          // flushed it.
          PdfReader reader = new PdfReader(sNameOfPdf);  
          int n = reader.getNumberOfPages();
          for(int j=1; j<=n; j++) 
            {
               PdfImportedPage page = copy.getImportedPage(reader, j);
               
               // For example, invoice 1042 whose header was drawn on page 3 leaves ht_stranice
               // {3:"1042"}, and Rep stored ht {1042:image}, so page 3 is stamped with that image.
               String broj_stranice  = ht_stranice.get((Integer)j);
               // Pages without a header entry, such as continuation pages of a long invoice, are
               // copied unchanged.
               if(broj_stranice == null) { copy.addPage(page); continue; }
               int    broj_racuna    = Integer.parseInt(broj_stranice);
               Image jpeg           = ht.get((Integer)broj_racuna);
               
               // The image is scaled to 105% in width and 200% in height and placed 10 points from
               // the left and 45 from the bottom, near the page foot.
               jpeg.scalePercent(105f, 200f);
               jpeg.setAbsolutePosition(10f, 45f);
               
               PdfCopy.PageStamp stamp = copy.createPageStamp(page);
               PdfContentByte under1 = stamp.getOverContent();
               // The matrix (width, 0, 0, height, 10, 45) draws the image on top of the imported
               // content at the position set above.
               under1.addImage(jpeg, jpeg.getScaledWidth(), 0, 0, jpeg.getScaledHeight(), 10f, 45f);
               stamp.alterContents();
               copy.addPage(page);
            }
          document1.close();
          
          } 
         }
                
      // Zatvori konekciju na bazu
         try
         {
           // Closed only after all drawing is done, because Glava and the barcode methods need the
           // open cursor and queries.
           con.close();
         }
         catch(Exception sqle) 
         {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
         }         
         
        String[] ppp = {sNameOfPdf};
        String[] ppp1 = {sNameOfPdf1};
        
        // The stamped copy is attached and opened when barcodes are on. Otherwise the plain PDF is
        // used.
        if(w_dvaD == 1)
        {
            eracun.setAttachmentFilename(0,sNameOfPdf1);
            eracun.setAttachmentData(0,FunFile.File_to_Byte(sNameOfPdf1));
            Fun.run(ppp1);
        }
        else 
        {
                eracun.setAttachmentFilename(0,sNameOfPdf);
                eracun.setAttachmentData(0,FunFile.File_to_Byte(sNameOfPdf));
                  Fun.run(ppp);
        }
         
                 // The marshalled XML is written as UTF-8 to a fixed path, replacing the file from
                 // any previous run.
                 String w_rezultat = eracun.marshall(true);
          FileOutputStream fis = new FileOutputStream("c:/Racun/racun_fd_gen.xml");
                             fis.write(w_rezultat.getBytes("UTF-8"));
                             fis.close();
                             
                // Starts as true so that runs that do not send anything count as successful.
                return_code = true;      
              if(w_tip_eracun.compareTo("1") == 0 && w_slati_eracun.compareTo("1") == 0)
              {
                  
                  return_code = eracun.posalji();
              }
              
              if(!return_code)
              {
                  System.out.println("moja poruka " + eracun.getGreska());
                  System.out.println("loooooooooooooooooooooseeeeeeeeeeeeeeeeeeee");
                  // Kept so that it can be thrown after the catch blocks below, which would
                  // otherwise swallow it.
                  poruka_o_gresci = eracun.getGreska();
              }
       
     }
     catch (BMException ep)
     {
   	 // A BMException carries user-facing text, such as the no-data message from Report0. It is
   	 // shown in a dialog instead of being rethrown.
   	 Fun.ErrDialog(null,ep.getMessage());
     }
     catch (Exception e)
     {
      e.printStackTrace();
     }  
     
     if(poruka_o_gresci.compareTo("") != 0)
     {
         throw new Exception(poruka_o_gresci);
     }
     
 }   
 
 
 /**
  * Opens the connection, reads the operator's display name, then draws each invoice in the
  * requested range while filling eracun. Any failure other than BMException closes the connection
  * and the document and is wrapped in a BMException.
  */
 private void Report0() throws BMException
 {
  try {
  try {
     String databaseDriverName = dbDriver;
      // A driver or connection failure is only printed here. The first query below then fails, and
      // the outer catch wraps that failure.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      }
      catch(Exception sqle) 
      {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
      }
         String sql0 =  " SELECT trim(ime)          " +
                         " FROM tauthor           " +
                         " WHERE PODUZECE      = ? " +
                         "    AND trim(kor_ime) = ? " ;   

       PreparedStatement st = con.prepareStatement(sql0);
       st.setString(1, w_poduzece);
       st.setString(2, w_operater.trim());
       rs = st.executeQuery();
       
       // Assumes a matching tauthor row exists. The name read here is printed under the signature
       // block in Rep.
       rs.next();

      w_nazoper =  Fun.myGetString(rs, 1);

      rs.close();
   
  // Items of one invoice with placement '1', excluding zero-amount lines. The fourth parameter,
  // the invoice number, is bound per invoice in the loop.
  String sql = 
"          SELECT t1.redbr   ,         t1.datum   ,         t1.brodok  ,         t1.komentar,         t1.dvo     ,         t1.redbr   ,               "+          
"         t1.porez2  ,         t1.sifart  ,         t1.nazart  ,         t1.jm      ,         t1.kolicina,         t1.cijena  ,               "+
"         t1.tippart as smjestaj                                                                                                         "+
"     FROM TRACUN   t1                                                                                              "+
"    WHERE T1.PODUZECE = ? " +
"    AND T1.OJ       = ? " +
"    AND T1.GODINA   = ? " +
"    AND (T1.CIJENA * T1.KOLICINA) <> 0 "+
"    AND T1.BRODOK   = ? " +
"    AND TRIM(T1.TIPPART) = '1' " ;
     
  // Same item query for placement '2'. These lines are printed after the '1' lines and ordered by
  // line number.
  String sql1 = 
"          SELECT t1.redbr   ,         t1.datum   ,         t1.brodok  ,         t1.komentar,         t1.dvo     ,         t1.redbr   ,               "+          
"         t1.porez2  ,         t1.sifart  ,         t1.nazart  ,         t1.jm      ,         t1.kolicina,         t1.cijena  ,               "+
"         t1.tippart as smjestaj                                                                                                         "+
"     FROM TRACUN   t1                                                                                              "+
"    WHERE T1.PODUZECE = ? " +
"    AND T1.OJ       = ? " +
"    AND T1.GODINA   = ? " +
"    AND (T1.CIJENA * T1.KOLICINA) <> 0 "+
"    AND T1.BRODOK   = ? " +
"    AND TRIM(T1.TIPPART) = '2'   " +
"  ORDER BY T1.BRODOK, T1.REDBR ";      
     
  // Payment printing mode of a partner, taken from two event tables. The UNION drops duplicates,
  // and ORDER BY 1 DESC puts the largest value first, which is the only row na_virman reads.
  String sql2 = 
"SELECT nacin_stampe     " +
" FROM TSTDEVENT        " +
" WHERE PODUZECE    = ? " +
"    AND SIFPART     = ? " +
"UNION                 " +
"SELECT nacin_stampe   " +
"  FROM TSPEEVENT      " +
"  WHERE PODUZECE    = ? " +
"    AND SIFPART     = ? " +
" ORDER BY 1 DESC" ;  
     
   PreparedStatement stmt1 = con.prepareStatement(sql);
   stmt1.setString(1, w_poduzece);
   stmt1.setString(2, w_trgovina);
   stmt1.setString(3, w_godina);
   PreparedStatement stmt2 = con.prepareStatement(sql1);
   stmt2.setString(1, w_poduzece);
   stmt2.setString(2, w_trgovina);
   stmt2.setString(3, w_godina);
   this.stmt3 = con.prepareStatement(sql2);
   
   ResultSet rs1 = null;     
     
   String where_broobr = "";
     
   // With a nonzero w_broobr the range is opened to every invoice number and the filter on broobr
   // does the selection.
   if(w_broobr != 0)
    {
     where_broobr = " AND t1.broobr = " + w_broobr;
     w_od_racuna = 1  ;
     w_do_racuna = 999999;
    }
    
     // Returns one row per invoice, because REDBR = 1 keeps only the first line, which carries the
     // header data, joined to the partner and its town. The range bounds are ints concatenated
     // into the text, while the other filters are bound below.
     String sqlstr =""+
"SELECT t2.sifpart ,         t2.nazpart1,         t2.nazpart2,         t2.ulpart  ,         t2.pdvbroj ,         t2.oib     ,               "+
"         t2.sifmje  ,         t2.url     ,         t3.nazmje  ,         t1.redbr   ,         t1.datum   ,         t1.datobausl_od,       "+
"         t1.datobausl_do,         t1.brodok  ,         t1.komentar,         t1.dvo     ,         t1.redbr   ,         t1.porez2  ,       "+
"         t1.sifart  ,         t1.nazart  ,         t1.jm      ,         t1.kolicina,         t1.cijena  ,         t1.time_stamp,      "+
"         t1.tippart as smjestaj,         t1.fisbrodok ,         t1.poslprostor,        t1.naplatniuredjaj                              "+   
"    FROM TRACUN   t1,         TPARTNER t2,         TMJESTO  t3                                                "+
"    WHERE T1.PODUZECE = ? " +
"    AND T1.OJ       = ? " +
"    AND T1.GODINA   = ? " +
"    AND T1.BRODOK   BETWEEN " + w_od_racuna + " and " +  w_do_racuna + where_broobr+
"    AND T1.REDBR    = 1 "+
"    AND T1.PODUZECE = T2.PODUZECE "+
"    AND T1.SIFPART  = T2.SIFPART  "+
"    AND T2.SIFMJE   = T3.SIFMJE   "+
"  ORDER BY T1.BRODOK " ;
     
     // The cursor is scrollable so that the emptiness test can be undone with beforeFirst and the
     // loop still starts at the first row.
     PreparedStatement stmt = con.prepareStatement(sqlstr,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
     stmt.setString(1, w_poduzece);
     stmt.setString(2, w_trgovina);
     stmt.setString(3, w_godina);
     rs = stmt.executeQuery();      
      if(!rs.next()) 
        throw new BMException(Fun.Convert("Nema podataka za listanje."));
      else 
        rs.beforeFirst();
      
      try
    {
        // Non-numeric type text falls back to 0.
        tip_eracuna = Integer.parseInt(w_tip_eracun);
    }
    catch(Exception sqle) { tip_eracuna = 0; }
     
    // A single ERacun is created for the whole run, so every invoice in the range is written into
    // this same object.
    eracun = new ERacun(tip_eracuna);
    
    // Must run before the loop, because it uses the same w_ fields that citaj_partnera later
    // overwrites for each buyer.
    citaj_podatke_prodavac();
    
    eracun.setVrstaRacuna      (1)                                                                             ;  
    // Takes the seller OIB while w_oib still holds the seller's value.
    eracun.setProdavacOIB  (w_oib)                                                                           ;
    eracun.setTipRacuna        ("380")                                                                                           ;
    
    eracun.setValuta           ("EUR")                                                          ;
    eracun.setVerzijaUBLa      ("2.1")                                                                                                  ;
    eracun.setKastomizacija    ("urn:cen.eu:en16931:2017")                                                                              ;    
    
    
    while(rs.next())
     {
      wsifpart = Fun.myGetInt(rs, "sifpart");
      
      // Partners with a nonzero payment printing mode are left out unless the run is forced.
      if(na_virman(wsifpart) && wforced == 0) continue;

      wnazpart1 = Fun.myGetString(rs, "nazpart1");
      wnazpart2 = Fun.myGetString(rs, "nazpart2");
      wulpart = Fun.myGetString(rs, "ulpart");
      wsifmje = Fun.myGetInt(rs, "sifmje");
    
    // A town code of 9999 uses the partner's url column as the town text.
    if(wsifmje == 9999)  { wnazmje = Fun.myGetString(rs, "url");  }
    else { wnazmje = Fun.myGetString(rs, "nazmje");  }
    
      wpdvbroj = Fun.myGetString(rs, "pdvbroj");
      woib     = Fun.myGetString(rs, "oib");
      wredbr    = Fun.myGetInt(rs, "redbr");
      // Formatted date, a comma and the time of day. Rep later takes the first ten characters back
      // as the date.
      wdatum   = Fun.FormatDate(Fun.myGetDate(rs,"datum")) + ", " + rs.getTime("time_stamp");
      wdatum_usl_od   = (Fun.FormatDate(Fun.myGetDate(rs,"datobausl_od")));
      wdatum_usl_do   = (Fun.FormatDate(Fun.myGetDate(rs,"datobausl_do")));
      wbrodok  = Fun.myGetInt(rs, "brodok");
     
      wbrodokfis  = "" + Fun.myGetInt(rs, "fisbrodok") + "/" + Fun.myGetInt(rs, "poslprostor") + "/" + Fun.myGetInt(rs,"naplatniuredjaj");
     
      // Due date is the invoice date plus dvo days. For example, 01.03.2024 with dvo 15 gives
      // 16.03.2024.
      wdvo     = Fun.FormatDate(Fun.myAddDays(Fun.myGetDate(rs,"datum"),Fun.myGetInt(rs, "dvo")));
      wkomentar = Fun.myGetString(rs,"komentar").trim();
      
      // Glava reads the current rs row directly, so it has to run before rs.next() moves the
      // cursor again.
      Glava();

      eukporez = 0;
      
      stmt1.setInt(4, wbrodok);
      
      rs1 = stmt1.executeQuery();
      
      // Starts at -1 because it is raised before each line, giving the first item index 0.
      eredbr = -1;
      
      // New summary objects for every invoice, so bases do not carry over from the previous
      // invoice.
      epdvzbirno          = new IERacun.Porez();
      epdv_zbirna_stavka       = new IERacun.StavkaPoreza();
      
       while(rs1.next())
      {
        eredbr++;
        wnazart = Fun.myGetString(rs1, "nazart");
        wsifart = Fun.myGetInt(rs1, "sifart");
        wjm = Fun.myGetString(rs1, "jm").trim();
        wkolicina = Fun.myGetDouble(rs1, "kolicina");
        wcijena = Fun.myGetDouble(rs1, "cijena"); 
        wporez2 = Fun.myGetDouble(rs1, "porez2");
        
        Stavke();
        
      }
        rs1.close();
        
          stmt2.setInt(4, wbrodok);
          rs1 = stmt2.executeQuery();

          while(rs1.next())
            {
               eredbr++;
               wnazart   = Fun.myGetString(rs1, "nazart");
               wsifart   = Fun.myGetInt(rs1, "sifart");
               wjm       = Fun.myGetString(rs1, "jm").trim();
               wkolicina = Fun.myGetDouble(rs1, "kolicina");
               wcijena   = Fun.myGetDouble(rs1, "cijena"); 
               wporez2   = Fun.myGetDouble(rs1, "porez2");

               Stavke();

            }
        rs1.close();
      
       // Rep prints and totals the wukupno that Stavke accumulated, then resets it.
       Rep();
       
       // Starting each invoice on a new page keeps one header per page, which the page-to-invoice
       // mapping in ht_stranice relies on.
       document.newPage();
       
       // zbirna rekapitulacija PDV-a za racun
       epdv_zbirna_stavka.stopa = 0;
       epdv_zbirna_stavka.oznaka = "E";
       epdv_zbirna_stavka.shema = "VAT";
       epdv_zbirna_stavka.tip = "ZeroRated";
       epdv_zbirna_stavka.naziv = "OSLOBOĐENO POREZA";
       epdv_zbirna_stavka.pdv = 0.0;
       epdv_zbirna_stavka.razlog = "Oslobođeno PDV-a na temelju čl. 39. st. 1. Zakona o PDV-u.";
       // osnovica was accumulated by Stavke. For example, lines of 2 × 10.00 and 1 × 5.50 give
       // 25.50.
       epdvzbirno.stavke.add(epdv_zbirna_stavka);
       eracun.setRekapitulacijaPDV(epdvzbirno);
     }
          rs.close();
          stmt.close();
       
    
     }
  catch (BMException ep)
   {
     // Rethrown with the same message so the constructor can show it in a dialog.
     throw new BMException(ep.getMessage());
   }
  catch (Exception e)
   {
    e.printStackTrace();
    // Cleanup failures are ignored so that the original message is the one wrapped.
    try { con.close(); document.close(); } catch (Exception e1) { }
    throw new BMException(e.getMessage());
    }
 }
 
  
 /**
  * Returns true when the partner's first payment printing mode row is nonzero. With no row, or on
  * any error, it returns false, so the invoice is printed.
  */
 private boolean na_virman(int wsifpart)
  {
   boolean result = false;

   try 
    {   
     stmt3.setString(1, w_poduzece);
     stmt3.setInt(2, wsifpart);
     stmt3.setString(3, w_poduzece);
     stmt3.setInt(4, wsifpart);
     
     ResultSet rs = stmt3.executeQuery();

     if(rs.next()) result = Fun.myGetInt(rs,1) != 0;

     rs.close();
    }
   catch (Exception e)
    {
     e.printStackTrace();
    }

   return result;
  }
 
 /**
  * Two borderless columns in a 60:40 ratio across the full width, used for the seller header lines
  * in Glava.
  */
 private Table getTable0() throws BadElementException, DocumentException
 {
  Table datatable = new Table(2);
  datatable.setPadding(0);
  datatable.setSpacing(0);
  float[] headerwidths = {60,40};
  datatable.setWidths(headerwidths);
  datatable.setWidth(100);
  datatable.setAutoFillEmptyCells(true);
  datatable.setBorderWidth(0);
  datatable.setDefaultCellBorder(Table.NO_BORDER);
  datatable.setDefaultRowspan(1);
  return datatable;
 }
 
 
 /**
  * Six borderless columns in proportions 4:50:12:12:12:12 for number, name, unit, quantity, price
  * and amount. The offset of -6 pulls each table toward the previous one so that rows stack
  * closely.
  */
 private Table getTable() throws BadElementException, DocumentException
 {
  Table datatable = new Table(6);
  datatable.setOffset(-6);
  datatable.setPadding(0);
  datatable.setSpacing(2);
  float[] headerwidths = {4,50,12,12,12,12};
  datatable.setWidths(headerwidths);
  datatable.setWidth(100);
  datatable.setAutoFillEmptyCells(true);
  datatable.setBorderWidth(0);
  datatable.setDefaultCellBorder(Table.NO_BORDER);
  datatable.setDefaultRowspan(1);
  return datatable;
 }
 
 /**
  * Three equal borderless columns, used for the signature block in Rep.
  */
 private Table getTable2() throws BadElementException, DocumentException
 {
  Table datatable = new Table(3);
  datatable.setOffset(-6);
  datatable.setPadding(0);
  datatable.setSpacing(2);
  float[] headerwidths = {33,33,33};
  datatable.setWidths(headerwidths);
  datatable.setWidth(100);
  datatable.setAutoFillEmptyCells(true);
  datatable.setBorderWidth(0);
  datatable.setDefaultCellBorder(Table.NO_BORDER);
  datatable.setDefaultRowspan(1);
  return datatable;
 }
 
/**
 * Draws the seller header, buyer block, dates, invoice title and item column headings for the
 * current rs row, and sets the matching eracun header and payment fields. It also resets wukupno
 * and records the current page in ht_stranice. Any exception is only printed, leaving the header
 * partly drawn.
 */
private void Glava()
 {
  try {  
        
        stranica += 1;
    
        // These local fonts hide the fields of the same names. Note that times18 is actually 24
        // pt.
        BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true);
        Font times10 = new Font(wtimesb, 10, Font.NORMAL);
        Font times12 = new Font(wtimesb, 12, Font.NORMAL);
        Font times16 = new Font(wtimesb, 16, Font.NORMAL);
        Font times18 = new Font(wtimesb, 24, Font.NORMAL);   
        Font times19 = new Font(wtimesb, 13, Font.BOLD);   
        
        wukupno = 0;
  
  Table table =  getTable();
  // The six-column table is replaced at once by a two-column one for the seller lines.
  table =  getTable0();
  table.setOffset(-20);
  
  Cell cell = new Cell(new Phrase("Primjer ustanova Primjerovo",times19));  cell.setHorizontalAlignment(Cell.ALIGN_LEFT); table.addCell(cell); 
  cell = new Cell(new Phrase("",times19));  cell.setHorizontalAlignment(Cell.ALIGN_LEFT); table.addCell(cell); 
  document.add(table);
  
  // A negative offset of 8 points stacks the seller lines tightly under one another.
  float offs = -8;
  
  table =  getTable0();
  table.setOffset(offs);
  
  cell = new Cell(new Phrase("Ulica Primjera 1, 00000 Primjerovo, Hrvatska",times10));  cell.setHorizontalAlignment(Cell.ALIGN_LEFT); table.addCell(cell); 
  cell = new Cell(new Phrase("",times10));  cell.setHorizontalAlignment(Cell.ALIGN_LEFT); table.addCell(cell); 
  document.add(table);
  
  table =  getTable0();
  table.setOffset(offs);
  
  cell = new Cell(new Phrase("OIB: 00000000000 Tel. 000/000-000 Fax. 000/000-001",times10));  cell.setHorizontalAlignment(Cell.ALIGN_LEFT); table.addCell(cell); 
  cell = new Cell(new Phrase("",times10));  cell.setHorizontalAlignment(Cell.ALIGN_LEFT); table.addCell(cell); 
  document.add(table);
  
  table =  getTable0();
  table.setOffset(offs);
  
  cell = new Cell(new Phrase("email: ured@ustanova.example",times10));  cell.setHorizontalAlignment(Cell.ALIGN_LEFT); table.addCell(cell); 
  cell = new Cell(new Phrase("",times10));  cell.setHorizontalAlignment(Cell.ALIGN_LEFT); table.addCell(cell); 
  document.add(table);
         
   table =  getTable0();
   table.setOffset(offs);
  
   cell = new Cell(new Phrase("IBAN: HR0000000000000000000",times19));  cell.setHorizontalAlignment(Cell.ALIGN_LEFT); table.addCell(cell);
   // The same account number is printed on this line and placed in the barcode text.
   eracun.setPlacanjeIBAN("HR0000000000000000000");   
   cell = new Cell(new Phrase("",times10));  cell.setHorizontalAlignment(Cell.ALIGN_LEFT); table.addCell(cell); 
   document.add(table);
  
  // Loads the buyer into the w_ fields, replacing the seller values set by citaj_podatke_prodavac.
  citaj_partnera(wsifpart);
  
  // Buyer data goes to eracun only for e-invoice type "1".
  if(w_tip_eracun.compareTo("1") == 0)
  {
      //ubl 21 setovi
      eracun.setKupacNaziv(w_nazpart1); 
      eracun.setKupacAdresa(w_ulpart); 
      eracun.setKupacPosta(w_opcina); 
      eracun.setKupacMjesto(w_nazmje); 
      eracun.setKupacOIB(w_oib); 
      eracun.setKupacDrzava(w_koddrz); 
  }
  
    table = getTable();
    table.setOffset(20);
   
    // An empty cell spanning three columns pushes the buyer block into the right half of the
    // six-column table.
    cell = new Cell(new Phrase("", times12));  cell.setHorizontalAlignment(Cell.ALIGN_LEFT); cell.setColspan(3); table.addCell(cell); 
    cell = new Cell(new Phrase("" + wsifpart, times12));  cell.setHorizontalAlignment(Cell.ALIGN_LEFT); cell.setColspan(3); table.addCell(cell); 
    
    document.add(table);

   table = getTable();     
   table.setOffset(-10);

   cell = new Cell(new Phrase("", times12));  cell.setHorizontalAlignment(Cell.ALIGN_LEFT); cell.setColspan(3); table.addCell(cell); 
   cell = new Cell(new Phrase(wnazpart1.trim(), times12));  cell.setHorizontalAlignment(Cell.ALIGN_LEFT); cell.setColspan(3); table.addCell(cell); 
    
   document.add(table);

   // The second name line appears only when it is not blank.
   if(wnazpart2.trim().compareTo("") != 0)
    {
     table = getTable();
     table.setOffset(-10);

     cell = new Cell(new Phrase("", times12));  cell.setHorizontalAlignment(Cell.ALIGN_LEFT); cell.setColspan(3); table.addCell(cell); 
     cell = new Cell(new Phrase(wnazpart2.trim(), times12));  cell.setHorizontalAlignment(Cell.ALIGN_LEFT); cell.setColspan(3); table.addCell(cell); 
     document.add(table);
    }

   // The line is printed when either number is present, and the OIB takes precedence.
   if(wpdvbroj.trim().compareTo("") != 0 || woib.trim().compareTo("") != 0)
    {
     table = getTable();   
     table.setOffset(-10);

     cell = new Cell(new Phrase("", times12));  cell.setHorizontalAlignment(Cell.ALIGN_LEFT); cell.setColspan(3); table.addCell(cell);      

     if(woib.trim().compareTo("") != 0)
      {
       cell = new Cell(new Phrase("OIB:" + woib, times12));  

     }
     else
      {
       cell = new Cell(new Phrase("PB:" + wpdvbroj, times12));
       cell = new Cell(new Phrase("", times12));
      }
     cell.setHorizontalAlignment(Cell.ALIGN_LEFT); cell.setColspan(3); table.addCell(cell); 
     document.add(table);
    }


   table = getTable();
   table.setOffset(-10);

   cell = new Cell(new Phrase("", times12));  cell.setHorizontalAlignment(Cell.ALIGN_LEFT); cell.setColspan(3); table.addCell(cell); 
   cell = new Cell(new Phrase(wulpart.trim(), times12));  cell.setHorizontalAlignment(Cell.ALIGN_LEFT); cell.setColspan(3); table.addCell(cell); 
   
   document.add(table);
   
         table = getTable();
         table.setOffset(-10);

         cell = new Cell(new Phrase("", times12));  cell.setHorizontalAlignment(Cell.ALIGN_LEFT); cell.setColspan(3); table.addCell(cell); 
         
         // A town code of 9999 prints the url text alone. Otherwise the town name is followed by
         // its code.
         if(wsifmje == 9999)
          { cell = new Cell(new Phrase(wnazmje.trim(), times12));  }
         else { cell = new Cell(new Phrase((wnazmje.trim() + " " + wsifmje).trim(), times12)); 
         }
         
         cell.setHorizontalAlignment(Cell.ALIGN_LEFT); cell.setColspan(3); table.addCell(cell); 

         document.add(table);


   table = getTable();
   table.setOffset(-10);

   eracun.setBrojRacuna(wbrodokfis); 
   
   // Dates come from rs rather than the formatted fields, so eracun receives Date and Time values.
   eracun.setDatumRacuna(Fun.myGetDate(rs,"datum"));
   eracun.setVrijemeRacuna(rs.getTime("time_stamp"));     

   eracun.setDatumIsporuke(Fun.myGetDate(rs,"datum")); 
   eracun.setVrijemeIsporuke(rs.getTime("time_stamp"));     

   // Same due date as wdvo, but passed as a date.
   eracun.setDatumDVO(Fun.myAddDays(Fun.myGetDate(rs,"datum"),Fun.myGetInt(rs, "dvo"))); 
   if(wkomentar.trim().compareTo("") != 0) 
   {
       eracun.setKomentar(wkomentar.trim());
       eracun.setPlacanjeOpis(wkomentar.trim());
   }

   eracun.setProfil("Acme Profil");   
   
   
   cell = new Cell(new Phrase("Primjerovo, " + wdatum, times12));  cell.setHorizontalAlignment(Cell.ALIGN_LEFT); cell.setColspan(2); table.addCell(cell); 
   cell = new Cell(new Phrase("", times12));  cell.setHorizontalAlignment(Cell.ALIGN_LEFT); cell.setColspan(2); table.addCell(cell); 
   cell = new Cell(new Phrase("R-1",times16));  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); cell.setColspan(2); table.addCell(cell); 
   
   document.add(table);
   
   // datum obavljene usluge
   table = getTable();
   table.setOffset(-15);

   cell = new Cell(new Phrase("Datum obavljene usluge: " + wdatum_usl_od + "-" + wdatum_usl_do , times12));  cell.setHorizontalAlignment(Cell.ALIGN_LEFT); cell.setColspan(2); table.addCell(cell); 
   cell = new Cell(new Phrase("", times12));  cell.setHorizontalAlignment(Cell.ALIGN_LEFT); cell.setColspan(2); table.addCell(cell); 
   
   document.add(table);
   
   
   table = getTable();
   table.setOffset(20);
      
   cell = new Cell(new Phrase("R A Č U N    br:  " + wbrodokfis ,times18));  cell.setHorizontalAlignment(Cell.ALIGN_CENTER); cell.setColspan(6); table.addCell(cell); 
      
   document.add(table);   
   
   table = getTable();
   table.setOffset(15);
   
   cell = new Cell(new Phrase("Rok plaćanja  : " + wdvo,times12));  cell.setHorizontalAlignment(Cell.ALIGN_LEFT); cell.setColspan(4); table.addCell(cell);  
   cell = new Cell(new Phrase("Veza : " + wbrodok,times12));  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); cell.setColspan(2); table.addCell(cell); 
   
   // Recorded before the table is added, using the page the writer is on. Because Report0 starts
   // each invoice on a new page, this is the header page.
   ht_stranice.put(writer.getPageNumber(),"" + wbrodok);   
      
   document.add(table); 
   
   if(wkomentar.trim().compareTo("") != 0)
   {
    table = getTable();
    table.setOffset(0);
    
    cell = new Cell(new Phrase(wkomentar, times12));  cell.setHorizontalAlignment(Cell.ALIGN_JUSTIFIED); cell.setColspan(6); table.addCell(cell);  
    
    document.add(table);
   }
   
   table = getTable();
   table.setOffset(5);
   
   // Border value 2 is the bottom edge, which underlines the headings.
   cell = new Cell(new Phrase("Rbr", times10)); cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); cell.setBorder(2); table.addCell(cell);    
   cell = new Cell(new Phrase("Naziv robe - usluge", times10)); cell.setHorizontalAlignment(Cell.ALIGN_LEFT); cell.setBorder(2);table.addCell(cell); 
   cell = new Cell(new Phrase("JM", times10)); cell.setHorizontalAlignment(Cell.ALIGN_CENTER); cell.setBorder(2); table.addCell(cell);   
   cell = new Cell(new Phrase("Količina", times10)); cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); cell.setBorder(2); table.addCell(cell); 
   cell = new Cell(new Phrase("Cijena", times10));  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); cell.setBorder(2);table.addCell(cell); 
   cell = new Cell(new Phrase("Iznos", times10));  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); cell.setBorder(2);table.addCell(cell); 

   document.add(table);
   
  
   
   // OPIS PLACA
      eracun.setPlacanjeModel("HR00");
      // The payment reference is partner number, dash, invoice number. For example, partner 120
      // and invoice 1042 give "120-1042", the same reference printed in Rep and put into the
      // barcode.
      eracun.setPlacanjePNB(wsifpart + "-" + wbrodok); 
      eracun.setValuta("EUR");      
      eracun.setPlacanjeVrsta("30");
  }
  catch (Exception e)
   {
    e.printStackTrace();
   }
 }
 
 /**
  * Draws one item row from the w_ fields and adds the matching eracun item with a zero-rated VAT
  * entry. Errors are only printed, so a failing line is left out of both.
  */
 private void Stavke()
  {
   try {
        Table table = getTable();
        // wredbr still holds the previous line's number, or 1 from the header row. So only the
        // first line of an invoice keeps the default spacing, and later lines move up by 6 points.
        if(wredbr != 1) table.setOffset(-6);

        Cell cell = null;
        
            wredbr = eredbr + 1 ;        
            cell = new Cell(new Phrase("  " + wredbr, times10));   cell.setHorizontalAlignment(Cell.ALIGN_CENTER); table.addCell(cell);    
            cell = new Cell(new Phrase(wnazart, times10));  cell.setHorizontalAlignment(Cell.ALIGN_LEFT); table.addCell(cell); 
            cell = new Cell(new Phrase(wjm, times10));   cell.setHorizontalAlignment(Cell.ALIGN_CENTER); table.addCell(cell);     
            cell = new Cell(new Phrase(fiznos.format(wkolicina), times10));   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); table.addCell(cell); 
            cell = new Cell(new Phrase(fiznos.format(wcijena), times10));  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); table.addCell(cell); 
           
            // The printed amount is rounded to 2 decimals and added to the total. For example, 2.5
            // × 3.333 = 8.3325 is printed as 8.33.
            wiznos = Fun.round(wkolicina * wcijena, 2);       
            wukupno = wukupno + wiznos;
            cell = new Cell(new Phrase(fiznos.format(wiznos), times10));  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); table.addCell(cell);  
        
        document.add(table);     
        
        String ejm = wjm;
        // Units default to code H87. MJ maps to MON both as the unit text and as the unit code.
        String ejmcode = "H87";
        
        if(ejm.compareTo("MJ") == 0)
        {
            ejm ="MON";
            ejmcode = "MON";
        }
        
        eracun.setStavkaRb(eredbr, wredbr);
        eracun.setStavkaSifra(eredbr, "" + wsifart);
        eracun.setStavkaNaziv(eredbr, wnazart.trim());
        eracun.setStavkaJM(eredbr, ejmcode);
        eracun.setStavkaKolicina(eredbr, wkolicina);
        eracun.setStavkaJedinicnaKolicina(eredbr, wkolicina);
        eracun.setStavkaJedinicnaKolicinaJM(eredbr, ejmcode);
        eracun.setStavkaJedinicnaCijena(eredbr, wcijena);
        eracun.setStavkaIznosNeto(eredbr, wiznos);

        epdv = new IERacun.Porez()                  ;
        estavkapdv = new IERacun.StavkaPoreza()     ;

         estavkapdv.stopa = 0;
         estavkapdv.redbr = 1;
         estavkapdv.oznaka = "E";
         estavkapdv.shema = "VAT";
         estavkapdv.tip = "ZeroRated";
         estavkapdv.naziv = "OSLOBOĐENO POREZA";
         estavkapdv.pdv = 0.0;
         // The base uses the unrounded product, unlike wiznos. In the example above, 8.3325 goes
         // to eracun while 8.33 is printed.
         estavkapdv.osnovica = wkolicina * wcijena;
         estavkapdv.razlog = "Oslobođeno PDV-a na temelju čl. 39. st. 1. Zakona o PDV-u.";
           
         // Accumulates the invoice-wide base into the summary item that Report0 attaches after
         // Rep.
         epdv_zbirna_stavka.osnovica = epdv_zbirna_stavka.osnovica + (wkolicina * wcijena);
         epdv.stavke.add(estavkapdv) ;  

        eracun.setStavkaPDV(eredbr, epdv);        
              
   }
   catch (Exception e)
    {
     e.printStackTrace();
    }
  }
 
/**
 * Prints totals, the converted amount, the amount in words, fixed notes, the payment reference and
 * the signature block. It then places the barcode if enabled, sets the eracun totals, and resets
 * the per-invoice sums for the next invoice.
 */
private void Rep()
 {
  try {
       
  BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true);
  Font times9 = new Font(wtimesb, 10, Font.NORMAL);
  Font times10 = new Font(wtimesb, 12, Font.NORMAL);
  Font times16 = new Font(wtimesb, 16, Font.NORMAL);      
      
        Table table;                  
        Cell cell;       
        
         // ukupno itd...
           Iznosi x_euro = new Iznosi(wukupno,Fun.myTo_Date(this.wdatum.substring(0,10)));
           
           cell = null;
           table = getTable();
           table.setOffset(-2);
           
           cell = new Cell(new Phrase("UKUPNO (" + x_euro.naziv_valute_original.trim() + ")", times10)); 
           cell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
           cell.setColspan(5); 
           cell.setBorder(1); 
           table.addCell(cell); 
           
           cell = new Cell(new Phrase(fiznos.format(x_euro.iznos_originalni), times10)); 
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
           cell.setBorder(1); 
           table.addCell(cell);

           document.add(table); 
           
           // eura
           
           table = getTable();
           table.setOffset(-2);
           cell = null;
           
           // Exchange rates are shown with five decimals.
           DecimalFormat f_t_euro = new DecimalFormat("##0.00000");
           
           cell = new Cell(new Phrase("UKUPNO (" + x_euro.naziv_valute_izracunani.trim() + ") - "
                                              + "Tečaj 1 " + x_euro.naziv_valute_eu + " = " 
                                              + f_t_euro.format(x_euro.tecaj_izracunani)  + " " + x_euro.naziv_valute_kn,times9)); 
           cell.setHorizontalAlignment(Cell.ALIGN_LEFT); 
           cell.setColspan(5);
           cell.setBorder(1); 
           table.addCell(cell);
           
           cell = new Cell(new Phrase(fiznos.format(x_euro.iznos_izracunani), times9)); 
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
           cell.setBorder(1); 
           table.addCell(cell);

           document.add(table); 

         // Amount due is the rounded line total plus wporez22.
         double w_za_naplatu = wukupno + wporez22;
      
      table = getTable();
      table.setOffset(0);
      
      System.out.println(x_euro.slovima);
      
      cell = new Cell(new Phrase("Slovima : " + x_euro.slovima + "\n"+"Način plaćanja: (T) Transakcijski račun",times10)); 
      cell.setHorizontalAlignment(Cell.ALIGN_JUSTIFIED); 
      cell.setColspan(6); 
      table.addCell(cell); 
      
      document.add(table);   
      
      table = getTable();
      table.setOffset(0);
      cell = new Cell(new Phrase("Oslobođeno PDV-a na temelju čl. 39. st. 1. Zakona o PDV-u.",times9)); 
      cell.setHorizontalAlignment(Cell.ALIGN_JUSTIFIED);   
      cell.setColspan(6);  
      table.addCell(cell); 
      document.add(table);   
      
      table = getTable();
      table.setOffset(0);
      cell = new Cell(new Phrase("Za nepravovremeno plaćanje računa zaračunavamo zakonske zatezne kamate.",times9)); 
      cell.setHorizontalAlignment(Cell.ALIGN_JUSTIFIED);   
      cell.setColspan(6); 
      table.addCell(cell);
      cell = new Cell(new Phrase("U slučaju neispunjenja dospjele novčane obveze vjerovnik može zatražiti određivanje ovrhe na temelju vjerodostojne isprave (ovog računa).",times9)); 
      cell.setHorizontalAlignment(Cell.ALIGN_JUSTIFIED);   
      cell.setColspan(6); 
      table.addCell(cell);
      cell = new Cell(new Phrase("Račun je napravljen na računalu, te je pravovaljan bez potpisa i pečata.",times9)); 
      cell.setHorizontalAlignment(Cell.ALIGN_JUSTIFIED);   
      cell.setColspan(6); 
      table.addCell(cell);
      document.add(table); 
      

      table = getTable();
      table.setOffset(5);
      
      Phrase p1 = new Phrase("U prostoru poziv na broj upišite  ", times10);
      // The payment reference is set in 16-point type inside the sentence so that it stands out.
      Chunk c1 = new Chunk(wsifpart + "-" + wbrodok,times16);     
      p1.add(c1);     
      cell = new Cell(p1); 
      
      cell.setHorizontalAlignment(Cell.ALIGN_JUSTIFIED);   
      cell.setColspan(6); table.addCell(cell);  
      document.add(table); 
      
      table = getTable2();
      table.setOffset(40);
      
      cell = new Cell(new Phrase("Izradila:",times10)); cell.setHorizontalAlignment(Cell.ALIGN_CENTER);  table.addCell(cell); 
      cell = new Cell(new Phrase(" ",times10)); cell.setHorizontalAlignment(Cell.ALIGN_CENTER);  table.addCell(cell); 
      cell = new Cell(new Phrase("Ravnateljica:",times10)); cell.setHorizontalAlignment(Cell.ALIGN_CENTER);  table.addCell(cell); 
      
      cell = new Cell(new Phrase(w_nazoper,times10)); cell.setHorizontalAlignment(Cell.ALIGN_CENTER);  table.addCell(cell); 
      
      cell = new Cell(new Phrase(" ",times10)); cell.setHorizontalAlignment(Cell.ALIGN_CENTER);  table.addCell(cell); 
      cell = new Cell(new Phrase("Ana Primjer",times10)); cell.setHorizontalAlignment(Cell.ALIGN_CENTER);  table.addCell(cell); 
      
      document.add(table); 
      
    // With one invoice the barcode is stamped at once. With a range it is only rendered and kept
    // for the constructor to stamp.
    if(w_dvaD == 1) 
    {
      if(w_od_racuna == w_do_racuna) pisi_2D_barcode(w_za_naplatu);
      else pisi_2D_barcode_jpg(w_za_naplatu,wbrodok);
    }
    
   // All totals equal the amount due because every line is zero-rated and no discount is applied.
   eracun.setTotalNeto(w_za_naplatu); 
   eracun.setTotalBezPDV(w_za_naplatu); 
   eracun.setTotalPopust(0); 
   eracun.setTotalSaPDV(w_za_naplatu);
   eracun.setTotalZaPlatiti(w_za_naplatu);       

   // Clears the sums so the next invoice starts from zero.
   wporez22    = 0;
   wosnpor22   = 0;
   wosnpor0 = 0;
   wukupno  =0;     
   
  }
  catch (Exception e) { e.printStackTrace();  }
 }


/**
 * Turns an amount into a digits-only string padded with leading zeros. For example, 1234.5 is
 * formatted as "1,234.50", becomes "123450", and with length 15 becomes "000000000123450".
 */
private String zero_pad(double iznos,int duzina)
 {
  String result = "";
  
  result = fiznos.format(iznos).trim().replace(",","");
  
  result = result.replace(".","");
  
  while((result.length() < duzina))
   {
    result = "0" + result;
   }

  return result;
 }

  /**
   * Single-invoice barcode. It builds the payment text, renders it as PDF417, closes the main
   * document, and writes sNameOfPdf1 as page 1 of the PDF with the barcode stamped on. Nothing can
   * be drawn after it, because the document is closed here.
   */
  private void pisi_2D_barcode(double za_naplatu)
  {
   try 
    {
   	 // A negative amount clears w_dvaD for the rest of the run. No barcode is made, and the
   	 // constructor attaches the plain PDF.
   	 if(za_naplatu < 0)
      {
       za_naplatu = 0;
       w_dvaD   = 0;
       return;
      }

   	 double x_za_naplatu  = za_naplatu;

   	 if(x_za_naplatu != 0.0)
      {
   	   if (x_za_naplatu < 0.0)
         {
   	     x_za_naplatu = 0.0;
         }
   	   else
         {
   	     if(x_za_naplatu < 1.0)
   	      {
   	       x_za_naplatu = 0.0;
         }
         }
   	  }

     
// Zaglavlje
String lf = '\n' + "";
// Each field is one line ending in '\n', in a fixed order: header, currency, amount, payer name,
// two payer address lines, three recipient lines, account, model, reference, an empty line, and
// the unterminated description.
String zaglavlje = "HRVHUB30" + lf;

// Valuta
String valuta = 'E' + "UR" + lf;

// Iznos
String iznos =   zero_pad(Fun.round(za_naplatu,2),15) + lf;

// Podaci o uplatitelju/oslobodjenom od placanja
String naziv_uplatitelja = wnazpart1.trim() + " " + wnazpart2.trim() ; 

if(naziv_uplatitelja.length() > 30) { naziv_uplatitelja = naziv_uplatitelja.substring(0,30); }
naziv_uplatitelja = naziv_uplatitelja + lf;

String adresa_uplatitelja = wulpart.trim() ; 
String adresa_uplatitelja1 = ""; 

if(adresa_uplatitelja.compareTo("") != 0)
{
    // The town line is filled only when a street exists and the town code is not 9999.
    if(wsifmje != 9999) {adresa_uplatitelja1 = wsifmje + " " + wnazmje;}
}

if(adresa_uplatitelja.length() > 27) { adresa_uplatitelja = adresa_uplatitelja.substring(0,27); }
if(adresa_uplatitelja1.length() > 27) { adresa_uplatitelja1 = adresa_uplatitelja1.substring(0,27); }

adresa_uplatitelja = adresa_uplatitelja + lf;
adresa_uplatitelja1 = adresa_uplatitelja1 + lf;

// Podaci o racunu odobrenja
String racun_odobrenja = "HR0000000000000000000"; 
racun_odobrenja = racun_odobrenja + lf;

String model_odobrenja = "00" + lf;

String pnb_odobrenja   = wsifpart + "-" + wbrodok + lf;
  
String stat_ob = lf;

String opis_placanja = wkomentar;
// The description is cut to 36 characters.
if(opis_placanja.length() > 36) { opis_placanja = opis_placanja.substring(0,36); }

BarcodePDF417 pdf417 = new BarcodePDF417();
String text=zaglavlje+valuta+iznos+naziv_uplatitelja+adresa_uplatitelja+adresa_uplatitelja1+naziv_primatelja+adresa_primatelja1+adresa_primatelja2+racun_odobrenja+model_odobrenja+pnb_odobrenja+stat_ob+opis_placanja;

// Croatian letters are reduced to ASCII before the char-to-byte cast below.
text = Fun.Convert(text);   
text = this.Convert(text);

byte b[] = new byte[text.length()];
     
// The cast keeps only the low 8 bits of each char, so any character above 255 left after
// conversion would be altered.
for(int k=0;k<text.length();k++)
    {
    b[k] = (byte)text.charAt(k);
    }

pdf417.setText(b);
				
			
Image img = pdf417.getImage();
// Width is scaled to 105%, and height is scaled by 70 times the barcode's row height setting.
img.scalePercent(105, 70*pdf417.getYHeight());
img.setAbsolutePosition(10f,45f);

// Closing flushes the PDF, which PdfReader needs before it can read sNameOfPdf below.
document.close();


com.itextpdf.text.Document document1 = new com.itextpdf.text.Document();
           
          PdfCopy copy = new PdfCopy(document1, new FileOutputStream(sNameOfPdf1));
           
          document1.open();
          PdfReader reader = new PdfReader(sNameOfPdf);  
               // Only page 1 is imported and stamped into the copy.
               PdfImportedPage page = copy.getImportedPage(reader, 1);
               
               Image jpeg           = pdf417.getImage();
               
               jpeg.scalePercent(105f, 70*pdf417.getYHeight());
               jpeg.setAbsolutePosition(10f, 45f);
               
               PdfCopy.PageStamp stamp = copy.createPageStamp(page);
               PdfContentByte under1 = stamp.getOverContent();
               under1.addImage(jpeg, jpeg.getScaledWidth(), 0, 0, jpeg.getScaledHeight(), 10f, 45f);
               stamp.alterContents();
               copy.addPage(page);
          document1.close();
    
    } 
    catch (Exception e)  {  e.printStackTrace(); }
  }
  

   
   /**
    * Replaces č, ć, š, ž and đ, and their capitals, with plain ASCII letters by finding one
    * occurrence, splitting around it and recursing on both halves. For example, "žičara" splits at
    * č into "ži" and "ara", "ži" becomes "zi", and the result is "zicara". Any exception returns
    * an empty string.
    */
   public static String Convert(String wstr)
  {
      try{
    String pom = wstr;
    String c = "c";
    int pos = pom.indexOf('\u010D');
      c = "c";
     if(pos != -1)
      {
       return Convert(pom.substring(0,pos)) + c + Convert(pom.substring(pos + 1));
      }

    c = "C";
    pos = pom.indexOf('\u010C');

     if(pos != -1)
      {
       return Convert(pom.substring(0,pos)) + c + Convert(pom.substring(pos + 1));
      }

    c = "s";    
    pos = pom.indexOf('\u0161');

     if(pos != -1)
      {
       return Convert(pom.substring(0,pos)) + c + Convert(pom.substring(pos + 1));
      }

    c = "S";     
    pos = pom.indexOf('\u0160');
    
     if(pos != -1)
      {
       return Convert(pom.substring(0,pos)) + c + Convert(pom.substring(pos + 1));
      }          

    c = "c";    
    pos = pom.indexOf('\u0107');

     if(pos != -1)
      {
       return Convert(pom.substring(0,pos)) + c + Convert(pom.substring(pos + 1));
      }

    c = "C";     
    pos = pom.indexOf('\u0106');

     if(pos != -1)
      {
       return Convert(pom.substring(0,pos)) + c + Convert(pom.substring(pos + 1));
      }
    
    c = "z";        
    pos = pom.indexOf('\u017E');

     if(pos != -1)
      {
       return Convert(pom.substring(0,pos)) + c + Convert(pom.substring(pos + 1));
      }

    c = "Z";     
    pos = pom.indexOf('\u017D');

     if(pos != -1)
      {
       return Convert(pom.substring(0,pos)) + c + Convert(pom.substring(pos + 1));
      }

    c = "d";     
    pos = pom.indexOf('\u0111');

     if(pos != -1)
      {
       return Convert(pom.substring(0,pos)) + c + Convert(pom.substring(pos + 1));
      }

    c = "D";     
    pos = pom.indexOf('\u0110');

      // Reaching this point means none of the earlier letters remain, so with no Đ left the text
      // is returned unchanged.
      if(pos == -1) return pom;      
    return Convert(pom.substring(0,pos)) + c + Convert(pom.substring(pos + 1));
      }catch(Exception e)
      {
          return "";
      }
  }
   
   
   /**
    * Page event handler that writes a small footer with fixed text on every page.
    */
   public static class MyPageEventsA4racuni
                       extends PdfPageEventHelper
 {
  com.lowagie.text.pdf.PdfContentByte cb;
  PdfTemplate template;
  BaseFont bf = null;
  
        // we override the onOpenDocument method
       public void onOpenDocument(PdfWriter writer, Document document)
        {
         try
          {
           // Built-in Helvetica in Cp1252, not embedded. Exceptions are ignored, which leaves bf
           // and cb null.
           bf = BaseFont.createFont("Helvetica", "Cp1252", false);
           cb = writer.getDirectContent();
           template = cb.createTemplate(50, 50);
          }
         catch(DocumentException de) {}
         catch(IOException ioe) {}
        }

        
        // we override the onEndPage method
       public void onEndPage(PdfWriter writer, Document document)
        {
         // Runs after each page is finished. It writes a 4-point label at 24,14 and an 8-point
         // page label right-aligned at 570,18.
         cb.beginText();

         String potpis = "Acme Software";
         cb.setFontAndSize(bf, 4); 

        cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24f, 14f, 0); 

        // The page text is fixed and does not depend on the actual page count.
        String text = "Strana   1  /  1";
         
         cb.setFontAndSize(bf, 8);
         cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 570f, 18f, 0);
         cb.endText();
         // Places the 50x50 template at the same point as the page text.
         cb.addTemplate(template, 570f, 18f); 
        }

        // we override the onCloseDocument method
       public void onCloseDocument(PdfWriter writer, Document document)
       {
       }

   }

/**
 * Loads the seller, which is the partner whose sifpart equals the company code, because both
 * parameters are w_poduzece. It also loads the town and country and copies the result into eracun.
 * If nazpart2 or ulpart is shorter than 35 characters, substring throws, and the catch skips the
 * eracun setters. The method always returns true.
 */
private boolean citaj_podatke_prodavac()
    {
        try {

            String sql = " select *          " +
                         " from tpartner  " +
                         " where poduzece = ? " +
                         "   and sifpart  = ? ";
            PreparedStatement stmt_prodavac = con.prepareStatement(sql);
            stmt_prodavac.setString(1, w_poduzece);
            stmt_prodavac.setString(2, w_poduzece);
            Statement stmt_read = stmt_prodavac;
            ResultSet rs = stmt_prodavac.executeQuery();
            
            if (rs.next()) 
             {
              w_nazpart1 = rs.getString("nazpart1").trim(); 
              
              w_nazpart2 = rs.getString("nazpart2").substring(0,35).trim();
              w_ulpart   = rs.getString("ulpart").substring(0,35).trim();
              w_opcina   = rs.getString("sifmje"); 
              w_pdv      = rs.getString("pdvbroj").trim();
              w_oib      = rs.getString("OIB").trim();
              w_tipira   = Integer.parseInt(rs.getString("tipira"));
              w_zirorac  = rs.getString("zirorac").trim();
              w_sifdrz   = rs.getString("sifdrz").trim();
             }

            rs.close();
            stmt_read.close();           
           
            // w_opcina is concatenated into the SQL, so it must hold numeric text.
            sql = " select *           " +
                  " from tmjesto    " +
                  " where sifmje  = " + w_opcina +
                  " order by 1 ";
            stmt_read = con.createStatement();
            rs = stmt_read.executeQuery(sql);
            if (rs.next()) 
             {
                // Keeps the whole name when it is shorter than 35 characters.
                try { w_nazmje   = rs.getString(2).substring(0,35);}
                catch(Exception sqle)   {  w_nazmje   = rs.getString(2);  }
             }
            else
             { w_nazmje = "Mjesto ne postoji !"; }

            rs.close();
            stmt_read.close();  
            
            sql = " select kod2        " +
                  " from tdrzava    " +
                  " where sifdrz  = " + w_sifdrz +
                  " order by 1 ";
            stmt_read = con.createStatement();
            rs = stmt_read.executeQuery(sql);
            if (rs.next()) 
             {
                // "HR" is used only if reading kod2 itself fails.
                try { w_koddrz   = Fun.myGetString(rs,"kod2");}
                catch(Exception sqle)   {  w_koddrz   = "HR";  }
             }
            else
             { w_nazmje = "Šifra države ne postoji !"; }

            rs.close();
            stmt_read.close();  
            
         // nazpart1 and nazpart2 are joined directly into one seller name.
         eracun.setProdavacNaziv(w_nazpart1 + w_nazpart2) ; 
         eracun.setProdavacAdresa(w_ulpart) ; 
         eracun.setProdavacPosta(w_opcina) ; 
         eracun.setProdavacMjesto(w_nazmje) ; 
         eracun.setProdavacOIB(w_oib) ; 
         eracun.setProdavacDrzava(w_koddrz) ;
         
         } catch (Exception sqle)
        {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
        }

        return true;
   }


/**
 * Loads the buyer, its town name and country code into the w_ fields for Glava. Unlike the seller
 * read, names shorter than 35 characters fall back to the whole trimmed value. The method always
 * returns true.
 */
private boolean citaj_partnera( int sifpart )
    {
        try {

            String sql = " select *           " +
                         " from tpartner   " +
                         " where sifpart = ? " +
                         "   and poduzece= ? " ;
            
            PreparedStatement stmt_partner = con.prepareStatement(sql);
            stmt_partner.setInt(1, sifpart);
            stmt_partner.setString(2, w_poduzece);
            Statement stmt_read = stmt_partner;
            ResultSet rs = stmt_partner.executeQuery();
            if (rs.next()) 
             {
                try { w_nazpart1 = rs.getString("nazpart1").trim(); }
                catch(Exception sqle)   {  w_nazpart1 = rs.getString("nazpart1").trim();  }
                
                try { w_nazpart2 = rs.getString("nazpart2").substring(0,35).trim();}
                catch(Exception sqle)   {  w_nazpart2 = rs.getString("nazpart2").trim();  }
                
                try { w_ulpart   = rs.getString("ulpart"  ).substring(0,35).trim();}
                catch(Exception sqle)   {  w_ulpart   = rs.getString("ulpart").trim();  }

                w_opcina   = rs.getString("sifmje"); 
                w_pdv      = rs.getString("pdvbroj").trim();
                w_oib      = rs.getString("OIB").trim();
                w_tipira   = Integer.parseInt(rs.getString("tipira"));
                w_zirorac  = rs.getString("zirorac").trim();
                w_sifdrz   = rs.getString("sifdrz").trim();
             }
            else
             { w_nazpart1 = "Partner ne postoji !";
               w_nazpart2 = "Partner ne postoji !";
               w_ulpart = "Partner ne postoji !";
               w_opcina = "0";
               
             }

            rs.close();
            stmt_read.close();           
           
            sql = " select *          " +
                  " from tmjesto     " +
                  " where sifmje  = " + w_opcina +
                  " order by 1 ";
            stmt_read = con.createStatement();
            rs = stmt_read.executeQuery(sql);
            if (rs.next()) 
             {
                try { w_nazmje   = rs.getString(2).substring(0,35);}
                catch(Exception sqle)   {  w_nazmje   = rs.getString(2);  }
             }
            else
             { w_nazmje = "Mjesto ne postoji !"; }

            rs.close();
            stmt_read.close();  
            
            sql = " select kod2        " +
                  " from tdrzava    " +
                  " where sifdrz  = " + w_sifdrz +
                  " order by 1 ";
            stmt_read = con.createStatement();
            rs = stmt_read.executeQuery(sql);
            if (rs.next()) 
             {
                try { w_koddrz   = Fun.myGetString(rs,"kod2");}
                catch(Exception sqle)   {  w_koddrz   = "HR";  }
             }
            else
             { w_nazmje = "Šifra države ne postoji !"; }

            rs.close();
            stmt_read.close(); 
            
         } catch (Exception sqle)
        {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
        }

        return true;
   }



/**
 * Returns the town name of the partner whose code equals the company code, or an empty string when
 * there is no row or the query fails.
 */
private String citaj_mjesto_izdavanja()
    {
       String nazmje = "";  
       
        try {       
            String sql = 
" select  nazmje          " +
" from  tpartner t1,          " +
"   tmjesto  t2    " +
" where  t1.poduzece = ? " +
"    and  t1.sifpart  = ? " +
"    and  t1.sifmje   = t2.sifmje    " +
"";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            stmt_read.setString(2, w_poduzece);
            ResultSet rs = stmt_read.executeQuery();

            if (rs.next()) 
             {
               nazmje = Fun.myGetString(rs,"nazmje");
             }
            
            rs.close();
            stmt_read.close();           
           
         } catch (Exception sqle)
        {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
        }

        return nazmje;
   }   
   
   
   /**
    * Same payment text and PDF417 rendering as pisi_2D_barcode. Instead of writing a file, it
    * stores the image in ht under the invoice number, and the constructor stamps it after the main
    * document is closed.
    */
   private void pisi_2D_barcode_jpg(double za_naplatu,int broj_racuna)
  {
   try 
    {
   	 // A negative amount clears w_dvaD for the whole run, so the constructor skips stamping and
   	 // attaches the plain PDF.
   	 if(za_naplatu < 0)
      {
       za_naplatu = 0;
       w_dvaD   = 0;
       return;
      }

   	 double x_za_naplatu  = za_naplatu;

   	 if(x_za_naplatu != 0.0)
      {
   	   if (x_za_naplatu < 0.0)
         {
   	     x_za_naplatu = 0.0;
         }
   	   else
         {
   	     if(x_za_naplatu < 1.0)
   	      {
   	       x_za_naplatu = 0.0;
         }
         }
   	  }

     
// Zaglavlje
String lf = '\n' + "";
String zaglavlje = "HRVHUB30" + lf;

// Valuta
String valuta = 'E' + "UR" + lf;

// Iznos
String iznos =   zero_pad(Fun.round(za_naplatu,2),15) + lf;

// Podaci o uplatitelju/oslobodjenom od placanja
String naziv_uplatitelja = wnazpart1.trim() + " " + wnazpart2.trim() ; 

if(naziv_uplatitelja.length() > 30) { naziv_uplatitelja = naziv_uplatitelja.substring(0,30); }
naziv_uplatitelja = naziv_uplatitelja + lf;

String adresa_uplatitelja = wulpart.trim() ; 
String adresa_uplatitelja1 = ""; 

if(adresa_uplatitelja.compareTo("") != 0)
{
    if(wsifmje != 9999) {adresa_uplatitelja1 = wsifmje + " " + wnazmje;}
}

if(adresa_uplatitelja.length() > 27) { adresa_uplatitelja = adresa_uplatitelja.substring(0,27); }
if(adresa_uplatitelja1.length() > 27) { adresa_uplatitelja1 = adresa_uplatitelja1.substring(0,27); }

adresa_uplatitelja = adresa_uplatitelja + lf;
adresa_uplatitelja1 = adresa_uplatitelja1 + lf;

// Podaci o racunu odobrenja
String racun_odobrenja = "HR0000000000000000000"; 
racun_odobrenja = racun_odobrenja + lf;

String model_odobrenja = "00" + lf;

String pnb_odobrenja   = wsifpart + "-" + wbrodok + lf;
  
String stat_ob = lf;

String opis_placanja = wkomentar;
if(opis_placanja.length() > 36) { opis_placanja = opis_placanja.substring(0,36); }

BarcodePDF417 pdf417 = new BarcodePDF417();
String text=zaglavlje+valuta+iznos+naziv_uplatitelja+adresa_uplatitelja+adresa_uplatitelja1+naziv_primatelja+adresa_primatelja1+adresa_primatelja2+racun_odobrenja+model_odobrenja+pnb_odobrenja+stat_ob+opis_placanja;

text = Fun.Convert(text);   
text = this.Convert(text);

byte b[] = new byte[text.length()];
     
for(int k=0;k<text.length();k++)
    {
    b[k] = (byte)text.charAt(k);
    }

pdf417.setText(b);
				
			
Image img = pdf417.getImage();
img.scalePercent(105, 70*pdf417.getYHeight());
img.setAbsolutePosition(10f,45f);
    
    // Keyed by invoice number, matching the values that Glava put into ht_stranice.
    ht.put(broj_racuna, img);
                   
    } 
    catch (Exception e)  {  e.printStackTrace(); }
  }   
   
       
        
 /**
  * Runs the job through the constructor. Any exception is rethrown carrying only its message.
  */
 public static void main(String[] args) throws Exception
 {
  try 
   {
    Fu06p012 myprg = new Fu06p012(args);
    
    
            try
            {
               myprg.wait(100);
            }
            catch(Exception e)
            {}
   } 
  catch (Exception e) 
   {
    throw new Exception(e.getMessage());
   }
 }
}
