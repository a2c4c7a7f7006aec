/*
 * Builds an offer PDF for one issue document number with iText, reading header, item and partner
 * data over JDBC and laying them out as fixed tables. The constructor loads settings, opens the
 * connection and the output file, runs Report0, then optionally merges a barcode page and hands
 * the file name to Fun.run. Report0 runs one query twice: rs feeds the item rows, while rs1 is
 * advanced only by PageHead on the first page, and every page break calls PageHead again to redraw
 * the header. Partner lookups overwrite shared w_ fields, so their call order decides which
 * partner each block prints; totals gather in the k1_ fields and the porezi array.
 */
package hr.obradex.mpvp.vp03p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Image;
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
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JTextArea;

/**
 * Vp03p01_ponuda
 * Izrada PDF dokumenta ponude za zadani broj izdatnice.
 */

public class Vp03p01_ponuda
{
 /**
  * Created in the constructor and shared by Report0, PageHead and the page events; every table is
  * added to it between open and close in the constructor.
  */
 Document document = null;
 /**
  * Bound to sNameOfPdf; used for page-fit checks, page numbers and the direct content where the
  * logo, signature and stamp images are drawn.
  */
 PdfWriter writer ;
 public String databaseDirectory = "";
 public String sNameOfPdf        = "";
 public String acrobatpath       = "";
 public String pdfDirectory      = "";
 public String dbDriver          = "";
 public String dbUrl	         = "";
 public String dbUser	         = "";
 public String dbPassword        = "";
 public String fontpath          = "";
 public String fontpathb         = "";
 public String potpisfontpath    = "";




 public String logoFile          = "";
 public String logoX             = "";
 public String logoY             = "";
 public String logoposX          = "";
 public String logoposY          = "";
 public String logoOfset         = "";
 public int    pomak_adr         = 0; 
 /**
  * Parsed from logoOfset at the end of the logo setup; getTableNaslov uses it as its default
  * vertical offset, and PageHead adds pomak_jpg to it for the first date table.
  */
 public float     F_logoOfset     ;


  /**
   * Read from the IME_PDF setting; 0 makes the constructor replace the fixed Ponuda-<number>.pdf
   * name with a uniquely named temporary file in pdfDirectory.
   */
  int	                   PDF_IME	      = 0;
 public Connection       	   con               ;			  // Connection z2dbase

 public String naziv_cjenika = "Ponuda"; 
 public String w_poduzece    = "0";
 public String w_nivo        = "0";
 public String w_skladiste   = "0";
 public String w_trgovina    = "0";
 public String w_godina      = "0";
 public String w_status      = "0";
 public String w_operater    = "";

 public String w_sifskla     = "";
 public String w_brojizd     = "";
 public String w_tipizda     = "";
 public int w_tipiz          = 0;

 /**
  * Copy of the partner read by sifpart, taken before the vlapart lookup overwrites the w_ fields;
  * printed under the business-unit label in PageHead.
  */
 public String w1_nazpart1   = "";
 public String w1_nazpart2   = "";
 public String w1_ulpart     = "";
 public String w1_opcina     = "";
 public String w1_zirorac    = "";
 public String w1_pdv        = "";
 public int    w1_tipira     = 0;

 /**
  * Filled by each citaj_partnera call and overwritten by the next, so they describe whichever
  * partner was read last.
  */
 public String w_nazpart1    = "";
 public String w_nazpart2    = "";
 public String w_ulpart      = "";
 public String w_opcina      = "";
 public String w_zirorac     = "";
 public String w_pdv         = "";
 public int    w_tipira      = 0;
 public String w_oib         = "";
 public String w_nazmje      = "";
 public String w_naztrg      = "";
 public String w_nazskla     = "";
 public String w_nazobracpp  = "";
 public int    w_dalipdv     = 1;
 public String w_nazprom     = "";

 /**
  * Boxed copies of the current row's figures, passed to the DecimalFormat calls when the cells are
  * built.
  */
 public Double w_kolicina    = new Double(0);
 public Double w_vpcije      = new Double(0);
 public Double w_vpvrije     = new Double(0);
 public Double w_rabvrije    = new Double(0);
 public Double w_porez       = new Double(0);
 public Double w_porvrije    = new Double(0);
 public Double w_zanaplatu   = new Double(0);
 public Double w_zavtro1     = new Double(0);
 public Double w_zavtro2     = new Double(0);
 public Double w_zavtro3     = new Double(0);

 /**
  * Per-row values read from the current result row; reset to zero after each row is added, so a
  * value whose read fails stays 0 rather than carrying the previous row's number.
  */
 public double k_kolicina    = 0;
 public double k_vpcije      = 0;
 public double k_vpvrije     = 0;
 public double k_rabvrije    = 0;
 public double k_porez       = 0;
 public double k_porvrije    = 0;
 public double k_zanaplatu   = 0;

 /**
  * Running totals over rows whose ambalaza is R, r or U; only these rows reach the summary block
  * and the barcode amount.
  */
 public double k1_kolicina    = 0;
 public double k1_vpcije      = 0;
 public double k1_vpvrije     = 0;
 public double k1_rabvrije    = 0;
 public double k1_porez       = 0;
 public double k1_porvrije    = 0;
 public double k1_zanaplatu   = 0;
 public double k1_osnovica0   = 0;
 public double k1_osnovica22   = 0;

 /**
  * Sum of pet times quantity over the same counted rows; printed as its own summary line only when
  * non-zero, and always added to the grand total.
  */
 public double k1_pet          = 0;

 public double k_zavtro      = 0;
 public double k_zavtro1     = 0;
 public double k_zavtro2     = 0;
 public double k_zavtro3     = 0;

 /**
  * Texts and switches read in Report0 from traccfg and tracgla: w_prije is printed under each page
  * header, w_poslije after the totals, w_zag in the footer, and w_glava in place of the logo.
  */
 public String w_prije       = "";
 public String w_poslije     = "";
 public String w_zag     = "";
 public String w_glava     = "";
 public int    w_daliglava = 0 ;
 public int    w_daliprije = 0;
 public int    w_daliposlije = 0;
 public int    w_dalizag       = 0;
 /**
  * Set from the first tchk row by read_chk; 1 prints the whole summary block, from Ukupno down to
  * the amount in words.
  */
 public int    w_daliukupno  = 0;
 public int    w_dalizirorac = 0;
 public int    w_dali_komentar = 0;
 public int    w_dali_komentar_kraj = 0;


 public int    Pdv_broj_na2  = 0;                    // 1 = DA ,  0 = ne 
 public int    dali_pm  = 0;                         // 1 = DA ,  0 = ne   // da li je paralelni unos P i M (npr RB i H)
 public String k_ozrab       ="";
 public String k_oztros1     ="";
 public String k_oztros2     ="";
 public String k_oztros3     ="";

 /**
  * Replaced by the NASLOV setting in Report0; an empty or missing value falls back to PONUDA.
  */
 public String w_naziv_dokumenta = "PONUDA";
 /**
  * Overwritten in PageHead with vlapart, a dash and brojizd before it is printed.
  */
 public String w_pozivnabroj = "partner-ra\u010dN";
 /**
  * Article code that marks a free-text row: such rows print only their name, in bold, with the
  * number, code and every figure left blank.
  */
 public int    w_art_komentar = 0;
 public int    wbrojac         = 0;
 public int    ppppp         = 0;
 public int    i			= 0;
 public double pom_calc	= 0.0;

 /**
  * 1 swaps the sides: the dates block goes left and the partner address right; 0 keeps the dates
  * right and the address left.
  */
 public int    w_desni_prozor  = 0;
 public int    pomak_jpg       = 0;
 public int    pomak_strane       = 0;

 /**
  * Default signature line, replaced by citaj_potpis when a matching tkomentar row exists.
  */
 public String tractxt_potpis =          "        Sastavio                                                                                             Direktor ";
 public int   w_dali_iban  = 0;
 
 int        dali_graf_oper  = 0;
 int        dali_graf_pecat = 0;
 
 /**
  * Maximum item rows per page before a forced break; 0 leaves page breaks to the fitsPage checks
  * alone.
  */
 int        broj_stavaka_po_strani  = 0;
 // 3d barcode ------
 public String w_opis_3d      = "";
 public int    DALI_BC3D      = 0;
 /**
  * Set from vlapart on every item row, so after the loop it holds the last row's value; used as
  * the payer in the barcode text and passed to Fun.run in slot 10.
  */
 public String iosi_sifpart   ="";// primatelj
 /**
  * When non-blank, used as the account in the barcode text in place of the company's own account.
  */
 public String s_ziro_gla     ="";
 /**
  * Raw datizd string saved by PageHead; Report0 rebuilds it in day-month-year order for the Iznosi
  * amount.
  */
 public String ddd_datpri     = "";

 /**
  * Static, so the values are shared by every instance in the JVM; each run assigns them again from
  * the settings.
  */
 public static int    w_kljuc001_char_sifra = 0;
 public static int    w_iban_po_oj          = 0;
 public static int    w_DALI_CHARART        = 0;
 public static int    w_DALI_ART_RED        = 0;  //  artikl u novom redu, da ima mjesta za dugi naziv
 public static int    w_STAMPATI_BC         = 0;
 
 public String mail_sifpart     = "0";

	/**
	 * Expects at least ten arguments in fixed positions: company, level, warehouse, shop, year,
	 * status, operator, issuing warehouse code, document number and issue type; a shorter array
	 * throws before any setting is read. All report work runs from here, so creating the object
	 * produces the file.
	 */
	public Vp03p01_ponuda(String[]    args)
	{

     Fun.MyDebug("Vp03p01_ponuda");
     this.w_poduzece  =args[0];
     this.w_nivo      =args[1];
     this.w_skladiste =args[2];
     this.w_trgovina  =args[3];
     this.w_godina    =args[4];
     this.w_status    =args[5];
     this.w_operater  =args[6];
     this.w_sifskla   =args[7];
     this.w_brojizd   =args[8];
     this.w_tipizda   =args[9];
     //----------------
    try
     {
      // A failure here is only printed, and construction continues.
      IniXml.IniXml();
     }
     catch (Exception ep)
     {
      ep.printStackTrace();

     }


     // Paths and connection data come from the ini settings, with N/A passed as the fallback for
     // each missing key.
     this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
     this.pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
     this.acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
     this.dbDriver	        = IniXml.opcije.get("dbDriver","N/A");
     this.dbUrl	            = IniXml.opcije.get("dbUrl","N/A");
     this.dbUser	        = IniXml.opcije.get("dbUser","N/A");
     this.dbPassword        = IniXml.opcije.get("dbPassword","N/A");
     this.fontpath          = IniXml.opcije.get("fontpath","N/A");
     this.fontpathb         = IniXml.opcije.get("fontpathb","N/A");
     this.potpisfontpath    = IniXml.opcije.get("potpisfontpath","N/A");






    try
    {
     String  databaseDriverName = this.dbDriver;
     System.out.println(databaseDriverName);

     // The driver class is loaded by name before connecting; if either step fails, the error is
     // printed and con stays null.
     Class.forName(databaseDriverName).newInstance();
     this.con    =  DriverManager.getConnection(this.dbUrl,this.dbUser,this.dbPassword);

    } // end of try
    catch(Exception sqle)
    {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
    }
try
   {
      // Each setting below follows one pattern: read text by company, program and id, trim it,
      // parse it as int, and fall back to 0 on any failure, including a missing or non-numeric
      // value.
      String  s_PDF_IME  =  Fun.GetCheck(this.con,w_poduzece,"Vp04p01","IME_PDF");
     this.PDF_IME   	   =  Integer.parseInt(s_PDF_IME.trim());

   }
    catch(Exception sqle)
    {
     this.PDF_IME  = 0;
    }
    
try
   {
      String  s_DALI_CHARART  =  Fun.GetCheck(this.con,w_poduzece,"Vp04p01","DALI_CHARART");
      this.w_DALI_CHARART     =  Integer.parseInt(s_DALI_CHARART.trim());

   }
    catch(Exception sqle)
    {
     this.w_DALI_CHARART  = 0;
    } 
 try
   {
      String  s_DALI_ART_RED  =  Fun.GetCheck(this.con,w_poduzece,"Vp04p01","DALI_ART_RED");
      this.w_DALI_ART_RED     =  Integer.parseInt(s_DALI_ART_RED.trim());

   }
    catch(Exception sqle)
    {
     this.w_DALI_ART_RED  = 0;
    }
    try
    {
     // Uses this class's GetCheck, which returns an empty string when no row exists; parsing that
     // fails, and DALI_BC3D keeps 0.
     this.DALI_BC3D  =  Integer.parseInt(this.GetCheck(w_poduzece,"Vp04p01","DALI_BC3D").trim());
    }

   catch (Exception e)
   {
   }

   // Default name: pdfDirectory, the title Ponuda, a dash, the trimmed document number and .pdf.
   // pdfDirectory is joined without a separator, so for a directory ending in a separator and
   // number " 17 " the name ends in Ponuda-17.pdf.
   this.sNameOfPdf = this.pdfDirectory   + this.naziv_cjenika + "-" + args[8].trim()     + ".pdf";

    
try
    {
        
     // Read under program Vp03p01; when 1, citaj_partnera takes the IBAN from the partner whose
     // code equals the warehouse number.
     this.w_iban_po_oj  =  Integer.parseInt( Fun.GetCheck(this.con,w_poduzece,"Vp03p01","IBAN_PO_OJ").trim());
    }

   catch (Exception ep)
   {
    this.w_iban_po_oj =  0;
   }
   
        
     File pdfDirFile   = new File(this.pdfDirectory);
     File temp         = new File(this.naziv_cjenika);

     //Create temp file.
try {

    // With PDF_IME 0, a uniquely named Ponuda…pdf file is created in pdfDirectory and its
    // canonical path replaces the default name; a failure keeps the default name.
    if(this.PDF_IME ==0)
    {
      temp = File.createTempFile(this.naziv_cjenika, ".pdf",pdfDirFile);
      this.sNameOfPdf = temp.getCanonicalPath();

      }
     }
     catch(Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }



  this.logoFile = IniXml.opcije.get("logoFile","N/A");
  this.logoX    = IniXml.opcije.get("logoX","N/A");
  this.logoY    = IniXml.opcije.get("logoY","N/A");
  this.logoposX = IniXml.opcije.get("logoposX","N/A");
  this.logoposY = IniXml.opcije.get("logoposY","N/A");
  this.logoOfset= IniXml.opcije.get("logoOfset","N/A");
  // citaj_logo runs after the ini values are set, so a tlogo row overrides them, and before the
  // parse below; logoOfset must then parse as a float, or the exception leaves the constructor and
  // main prints it.
  this.citaj_logo();
  this.F_logoOfset = Float.parseFloat(this.logoOfset);

   // The results are used as switches: 1 labels the account IBAN and reads the iban column, 1
   // draws the operator signature image, and 1 draws the stamp image after the signature line.
   this.w_dali_iban   = Fun.GetChk(this.con,this.w_poduzece,"Mp08p01_1",4);
  Fun.MyDebug("dali iban="+this.w_dali_iban);
  dali_graf_oper  = Fun.GetChk(this.con,this.w_poduzece,"Vp03p01_6.potpis",1);
  dali_graf_pecat = Fun.GetChk(this.con,this.w_poduzece,"Vp03p01_6.potpis",2);
//-----------------------------------------------------------------------
   try
   {


            //Step 1-- Create a Document.
            this.document = new Document(com.lowagie.text.PageSize.A4,26,26,25,25);

            //Step2--
            //Get a PdfWriter instance.
            this.writer = PdfWriter.getInstance(this.document,new FileOutputStream(this.sNameOfPdf));

            //------ header/footer 
            MyPageEvents events = new MyPageEvents();
            // The page-event helper is registered before open, so its onOpenDocument creates the
            // footer font and the page-count template.
            this.writer.setPageEvent(events);
            //------
            
            //Step 3: Optional --- Add MetaData if required.
            this.document.addAuthor("Sample Soft d.o.o.");
            this.document.addCreator("Mp/Vp.java ver. 1.04 Vp03p01_ponuda");
            this.document.addSubject(Fun.Convert("Ponuda"));

            //Step4--  Open the document.
            this.document.open();

            // Report0 writes the whole body and must run between open and close; with DALI_BC3D it
            // also writes the BCpdf file used just below.
            Report0(args);

            //Step5--closing the document.
            this.document.close();

       // The barcode and destination paths use a backslash after pdfDirectory; the file written to
       // PonudaBC<number>.pdf by FunPDF_2.dodaj_preko_zadnje is then copied over sNameOfPdf, which
       // is the file passed on below.
       if(DALI_BC3D==1)
       {
        String w_ime           = pdfDirectory+"\\BCpdf"    + args[8].trim()     + ".pdf";
        String w_ime_dest      = pdfDirectory+"\\PonudaBC" + args[8].trim()     + ".pdf";

        FunPDF_2.dodaj_preko_zadnje(w_ime_dest, this.sNameOfPdf ,w_ime);
                  FunFile.   copy(w_ime_dest,this.sNameOfPdf);

       }
        try
        {
         // Closed only after Report0 has finished every query; citaj_oper gets its own connection
         // from IniXml.
         this.con.close();
}
      catch(Exception sqle)
        {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }

      // Eighteen empty slots passed to Fun.run: slot 0 receives the PDF path and slot 10 the
      // recipient code from the last item row.
      String ppp[] =
   {
    "","","","","","","","","","","","","","","","","",""
   };
   // The recipient code is set whenever the file name is anything other than the text 0.
   if(this.sNameOfPdf.compareTo("0")!=0)
   ppp[10] = this.iosi_sifpart;
    
       ppp[0] = this.sNameOfPdf;
       Fun.run(ppp);


   }
   catch(Exception e)
   {
      e.printStackTrace();
   }

 }


 /**
  * Writes the document body: it reads layout switches, queries header and item rows, emits one
  * table per item with page breaks, then the summary, closing text, signature, images and the
  * optional barcode file. An uncaught exception stops the body where it is and is only printed, so
  * the constructor still closes a partial document.
  */
 private void Report0(String[]    args)
 {
   try
   {

      // Must run first: it sets w_daliukupno, Pdv_broj_na2 and the comment, account, unit and
      // window switches used here and in PageHead.
      this.read_chk();
      try
      {
         // POMAK serves two roles: it is the fitsPage margin for every summary line and the upward
         // shift of the footer texts.
         this.pomak_strane  =  Integer.parseInt(this.GetCheck(this.w_poduzece,"Vp03p01","POMAK").trim());
      }
      catch(Exception sqle)
      {
        this.pomak_strane = 0;
      }
      try
      {
         this.broj_stavaka_po_strani =  Integer.parseInt(this.GetCheck(this.w_poduzece,"Vp04p01","BROJ_STAVAKA").trim());
      }
      catch(Exception sqle)
      {
        this.broj_stavaka_po_strani = 0;
      }

try
   {
      // CHAR_SIFRA 1 prints the character code sifartc in the code column and widens that column
      // in getTable.
      String  s_kljuc001_char_sifra  =  Fun.GetCheck(this.con,w_poduzece,"Kljuc_001","CHAR_SIFRA");
      this.w_kljuc001_char_sifra     =  Integer.parseInt(s_kljuc001_char_sifra.trim());
   }
    catch(Exception sqle)
    {
     this.w_kljuc001_char_sifra  = 0;
    }
try
{
   // STAMPATI_BC 1 looks up a barcode for each article; a barcode longer than six characters is
   // prefixed to the name.
   String  s_STAMPATI_BC       =  Fun.GetCheck(this.con,w_poduzece,"Vp04p01","STAMPATI_BC");
   this.w_STAMPATI_BC          =  Integer.parseInt(s_STAMPATI_BC.trim());
}
catch(Exception sqle)
{
   this.w_STAMPATI_BC         = 0;
}

        try
        {
           // Title and comment-article code share one try, so a non-numeric ART_KOMENTAR also
           // resets the title to PONUDA.
           this.w_naziv_dokumenta = this.GetCheck(this.w_poduzece,"Vp04p01","NASLOV").trim();
           this.w_art_komentar    =  Integer.parseInt(this.GetCheck(w_poduzece,"Vp04p01","ART_KOMENTAR").trim());
              
          System.out.println("w_naziv_dokumenta = "+w_naziv_dokumenta);
          if(w_naziv_dokumenta.trim().compareTo("")==0)
             w_naziv_dokumenta = "PONUDA";

        }
        catch(Exception sqle)
        {
           this.w_naziv_dokumenta = "PONUDA";
        }
        try
        {
           this.pomak_jpg = Integer.parseInt(this.GetCheck(this.w_poduzece,"Vp04p01","POMAK_JPG").trim());
        }
        catch(Exception sqle)
        {
           this.pomak_jpg = 0;
        }
      try
         {
            // Only the first traccfg row for the company and warehouse is used; if one flag is not
            // numeric, it and the flags after it keep their defaults.
            ResultSet rs = FunRacun.citaj_traccfg(this.con,Integer.parseInt(this.w_poduzece),Integer.parseInt(this.w_skladiste));
            if (rs.next())
            {
                this.w_prije        = rs.getString("prije".trim());
                this.w_poslije        = rs.getString("poslije".trim());
                this.w_zag        = rs.getString("zag".trim());
                this.w_daliprije    = Integer.parseInt(rs.getString("daliprije".trim()));
                this.w_daliposlije    = Integer.parseInt(rs.getString("daliposlije".trim()));
                this.w_dalizag    = Integer.parseInt(rs.getString("dalizag".trim()));

            }
            rs.close();

         }
         catch(Exception sqle)
         {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
         }
      try
         {
            // The header text that replaces the logo comes from tracgla; without a row,
            // w_daliglava stays 0 and the logo is drawn.
            String sql =
     "select *    " +
     " from tracgla " +
     " where poduzece = ? " +
     " and   oj       = ? ";
            
            java.sql.PreparedStatement stmt_read = this.con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next())
            {
   this.w_daliglava    = Integer.parseInt(rs.getString("daliglava".trim()));
   this.w_glava        = rs.getString("glava");

            }
            rs.close();
            stmt_read.close();
         }
         catch(Exception sqle)
         {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
         }

            // Fonts are loaded from the configured paths with Cp1250 and embedded; cour10b is
            // built at 12 points, the same size as cour12b.
            BaseFont wtimes    = BaseFont.createFont(this.fontpath, "Cp1250", true );
            BaseFont wtimesb    = BaseFont.createFont(this.fontpathb, "Cp1250", true );
            com.lowagie.text.Font cour8    = new com.lowagie.text.Font(wtimes, 8, com.lowagie.text.Font.NORMAL);
            com.lowagie.text.Font cour10   = new com.lowagie.text.Font(wtimes, 10 , com.lowagie.text.Font.NORMAL);
            com.lowagie.text.Font cour10b  = new com.lowagie.text.Font(wtimesb, 12 , com.lowagie.text.Font.BOLD);
            com.lowagie.text.Font cour12b  = new com.lowagie.text.Font(wtimesb, 12 , com.lowagie.text.Font.BOLD);

      // Per-rate accumulator: the row index equals the VAT rate, column 2 collects the base and
      // column 3 the VAT of counted rows.
      Object[][] porezi = this.getPorezi();

      String w_filter = " ";

      w_filter = " and   t1.brojizd     = ? ";

         // Joins the issue header, its items and their articles for one document, skipping
         // zero-quantity items and ordering by item number; every header column repeats on each
         // item row, which is why PageHead can read it from rs1.
         String sql =
        "select t1.poduzece   , "+
        "       t1.brojizd    , "+
        "       t1.godizd     , "+
        "       t1.datizd 	   , "+
        "       t1.sifpart    , "+
        "       t1.vlapart    , "+
        "       t1.sifprom    , "+
        "       t1.datfak 	   , "+
        "       t1.brojfak    , "+
        "       t1.sifskla    , "+
        "       t1.statusdo   , "+
        "       t1.obracpp    , "+
        "       t1.tippart    , "+
        "       t1.siftipk    , "+
        "       t1.rabgla 	   , "+
        "       t1.tipizda    , "+
        "       t1.punidat    , "+
        "       t1.sysdat 	   , "+
        "       t1.datobr 	   , "+
        "       t1.kamion 	   , "+
        "       t1.autom 	   , "+
        "       t1.rokdvo 	   , "+
        "       t1.nacotp 	   , "+
        "       t1.izdat 	   , "+
        "       t1.komentar   , "+
        "       t1.sifval 	   , "+
        "       t1.siftrg 	   , "+
        "       t1.bropri 	   , "+
        "       t1.broobr 	   , "+
        "       t1.kor_ime    , "+
        "       t2.brstaiz    , "+
        "       t2.sifart 	   , "+
        "       t2.kolizl 	   , "+
        "       t2.vpmarz 	   , "+
        "       t2.vpcije 	   , "+
        "       t2.vtroizvo   , "+
        "       t2.vporez1    , "+
        "       t2.vporez2    , "+
        "       t2.vporez3    , "+
        "       t2.stopapos   , "+
        "       t2.stopafix   , "+
        "       t2.sifpor 	   , "+
        "       t2.vrabat 	   , "+
        "       t2.rabsta     , "+
        "       t2.nazart     , "+
        "       t2.jm 		   , "+
        "       t2.broobr 	   , "+
        "       t2.tip 	   , "+
        "       t2.pet 	   , "+
        "       t3.sifartc	   , "+
        "       t3.ambalaza                    "+
        "    from tizdgla_vp t1 , tizdsta_vp t2 , tartikli t3 "+
        " where t1.poduzece    = ? "+
        " and   t2.poduzece    = ? "+
        " and   t3.poduzece    = ? "+
        " and   t1.sifskla     = ? "+
        " and   t2.sifskla     = ? "+
        " and   t2.kolizl <> 0  "+
        " and   t1.godizd      = ? "+
        " and   t2.godizd      = ? "+
        " and   t1.brojizd     = t2.brojizd "+
        " and   t2.sifart      = t3.sifart  "+
        w_filter +
        " order by  poduzece,godizd,brojizd,brstaiz ";
        System.out.println(sql);
        // The same query is prepared twice with identical parameters, so rs1 can stay on the first
        // row for header data while rs advances through the items.
        java.sql.PreparedStatement stmt = con.prepareStatement(sql);
        java.sql.PreparedStatement stmt1 = con.prepareStatement(sql);
        this.postavi_izdatnicu(stmt);
        this.postavi_izdatnicu(stmt1);
        ResultSet rs  = stmt.executeQuery();
        ResultSet rs1  = stmt1.executeQuery();
        // The first page header is drawn before any row, so the column headings come before the
        // items.
        PageHead(args,rs1);
        // iterate through all products from database query results
        DecimalFormat f_kolicina = new DecimalFormat("##,##0.000");
        DecimalFormat f_porez    = new DecimalFormat("#0.00");
        DecimalFormat f_iznos    = new DecimalFormat("######,##0.00");
        DecimalFormat f_rabat    = new DecimalFormat("####0.00");
        DecimalFormat f_rabatposto = new DecimalFormat("##0.00");

        Table table = this.getTable();
       
         Cell cell =  new Cell(new Phrase( " ", cour10 ));
        int w_broj_stavke = 0;
        int w_broj_stavke_na_strani = 0;
        String bar = "";
        while(rs.next())
        {   
       
         // A fresh 11-column table for each row lets every row be measured with fitsPage and added
         // on its own.
         table = this.getTable();
         w_broj_stavke++;
         w_broj_stavke_na_strani ++;
         this.iosi_sifpart      = Fun.myGetString(rs,"vlapart");// primatelj
         // A non-numeric sifart throws here and ends the loop through the outer catch; later rows,
         // totals and the signature are not written.
         int ppp =  Integer.parseInt(rs.getString("sifart").trim());
         
         try
         {
          if(ppp == this.w_art_komentar )
          {
           cell =  new Cell(new Phrase( "", cour8 ));
          }

else
          cell =  new Cell(new Phrase( w_broj_stavke+"", cour8 ));
         }
         catch(Exception sqle)
         {
          cell =  new Cell(new Phrase( " ", cour8 ));
         }
        
        
         cell.setHorizontalAlignment(2);
         table.addCell(cell);

         try
         {
          if(ppp == this.w_art_komentar )
          {
           cell =  new Cell(new Phrase( "", cour8 ));
          }
                else
          cell =  new Cell(new Phrase( rs.getString("sifart").trim(), cour8 ));
         }
         catch(Exception sqle)
         {
          cell =  new Cell(new Phrase( "Nema artiklaaaa!!", cour8 ));
         }

       // The code cell built above is replaced with sifartc; its final alignment comes from the
       // call after the barcode lookup.
       if(this.w_kljuc001_char_sifra==1)
            {
                       cell =  new Cell(new Phrase( rs.getString("sifartc").trim(), cour8 ));
                       cell.setHorizontalAlignment(0);
            }
        
        bar = "";
        // Reset on every row so an earlier article's barcode never carries over; the lookup runs
        // only when STAMPATI_BC is on.
        if(w_STAMPATI_BC==1)
           bar = GetBarcode(rs.getInt("sifart")).trim();  
         
         cell.setHorizontalAlignment(2);
         table.addCell(cell);

         try
         {
          if(ppp == this.w_art_komentar )
          {
              cell =  new Cell(new Phrase( rs.getString("nazart").trim(), cour10b ));
          }
          else
            if(w_DALI_CHARART==1)
                 cell =  new Cell(new Phrase( rs.getString("sifartc").trim()+" "+rs.getString("nazart").trim(), cour8 ));
            else      
            cell =  new Cell(new Phrase( rs.getString("nazart").trim(), cour8 ));
         }
         catch(Exception sqle)
         {
          cell =  new Cell(new Phrase( "Nema jm !!", cour8 ));
         }
        // This replacement also applies to free-text rows, and it drops their bold font.
        if(w_STAMPATI_BC==1 && bar.trim().length()>6)
        cell =  new Cell(new Phrase( bar.trim()+" "+rs.getString("nazart").trim(), cour8 ));  
        
         cell.setHorizontalAlignment(0);

         table.addCell(cell);
         
         // With DALI_ART_RED, the number, code and name are flushed as their own table; a new
         // table then starts with a blank cell spanning three columns, so the remaining eight
         // cells line up under JM through Za napl.
         if(this.w_DALI_ART_RED==1)
         {
          cell.setColspan(9);
          // Margin 100 keeps room below the row; when it does not fit, a new page and its header
          // come first.
          if (!writer.fitsPage(table, 100))    // Check if enough space.
            {
                document.newPage();
                this.PageHead(args,rs1);
            }
          table.setOffset(-10);
          document.add(table);
          table = this.getTable();
          cell = new Cell(new Phrase( "  ", cour8 )); 
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          cell.setColspan(3);
          table.addCell(cell);

         }  


         try
         {
          if(ppp == this.w_art_komentar )
          {
              cell =  new Cell(new Phrase( "", cour8 ));
          }
          else
              cell =  new Cell(new Phrase( rs.getString("jm").trim(), cour8 ));
          
         }
         catch(Exception sqle)
         {
          cell =  new Cell(new Phrase( "Nema jm !!", cour8 ));
         }

        cell.setHorizontalAlignment(2);
        table.addCell(cell);

         try
         {
          // Quantity is printed with three decimals, so 2.5 shows as 2.500.
          w_kolicina  = new Double(rs.getDouble("kolizl"));
          k_kolicina = rs.getDouble("kolizl");

          if(ppp == this.w_art_komentar )
          {
              cell =  new Cell(new Phrase( "", cour8 ));
          }
          else
           cell =  new Cell(new Phrase( f_kolicina.format(w_kolicina), cour8));
         }
         catch(Exception sqle)
         {
          w_kolicina  = new Double(0);
          cell =  new Cell(new Phrase( " ", cour8));
         }
        cell.setHorizontalAlignment(2);
        table.addCell(cell);

        try
        {
         w_vpcije  = new Double(rs.getDouble("vpcije"));
         k_vpcije  = rs.getDouble("vpcije");
         if(ppp == this.w_art_komentar )
         {
           cell =  new Cell(new Phrase( "", cour8));
         }
         else
          cell =  new Cell(new Phrase( f_iznos.format(w_vpcije), cour8));
        }
        catch(Exception sqle)
        {
         cell =  new Cell(new Phrase( "??????", cour10));
        }
        cell.setHorizontalAlignment(2);
        table.addCell(cell);

//-----------------
      double pom  = 0; 
      BigDecimal b  = new BigDecimal(0);
      BigDecimal a  = new BigDecimal(0);

      // Row amount is quantity times price, rounded half-up to two decimals through BigDecimal, so
      // 3 × 12.50 gives 37.50. The BigDecimal is built from the double product, so the rounding
      // acts on its binary value.
      pom = this.k_kolicina * this.k_vpcije;
      a = new BigDecimal(pom);
      b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
      k_vpvrije  = b.doubleValue();

//-----------------
         w_vpvrije  = new Double(b.doubleValue());
        try
        {
         if(ppp == this.w_art_komentar )
         {
          cell =  new Cell(new Phrase( "", cour8 ));
         }
         else
           cell =  new Cell(new Phrase( f_iznos.format(w_vpvrije), cour8));
        }
        catch(Exception sqle)
        {
         w_kolicina  = new Double(0);
         cell =  new Cell(new Phrase( " ", cour8));
        }

        cell.setHorizontalAlignment(2);
        table.addCell(cell);

         try
         {
          // Discount prints as a percentage and an amount, so rabsta 10 with vrabat 3.75 shows as
          // 10.00% 3.75.
          Double w_rabposto = new Double(rs.getDouble("rabsta"));
          w_rabvrije = new Double(rs.getDouble("vrabat"));
          k_rabvrije = rs.getDouble("vrabat");
          if (ppp == this.w_art_komentar )
          {
             cell =  new Cell(new Phrase( "", cour8 ));
          }
          else
          cell =  new Cell(new Phrase( f_rabatposto.format(w_rabposto)+"% "+f_rabat.format(w_rabvrije) , cour8 ));
         }
         catch(Exception sqle)
         {
          w_rabvrije = new Double(0);
           k_rabvrije = 0 ;
          cell =  new Cell(new Phrase( " ", cour8));
         }
        cell.setHorizontalAlignment(2);
        table.addCell(cell);

        try
        {
         // stopapos is the VAT rate, printed with two decimals and later used as the porezi row
         // index.
         w_porez  = new Double(rs.getDouble("stopapos"));
         k_porez  = rs.getDouble("stopapos");
         if (ppp == this.w_art_komentar )
         {
          cell =  new Cell(new Phrase( "", cour8 ));
         }
         else
          cell =  new Cell(new Phrase( f_porez.format(w_porez), cour8));
        }
        catch(Exception sqle)
        {
         w_porez  = new Double(0);
         k_porez  = 0;
         cell =  new Cell(new Phrase( " ", cour8));
        }
        cell.setHorizontalAlignment(2);
        table.addCell(cell);

        try
        {
         // The row VAT shown and totalled comes from vporez1.
         w_porvrije  = new Double(rs.getDouble("vporez1"));
         k_porvrije  =  rs.getDouble("vporez1");
         if (ppp == this.w_art_komentar )
         {
          cell =  new Cell(new Phrase( "", cour8 ));
         }
         else
          cell =  new Cell(new Phrase( f_iznos.format(w_porvrije), cour8));
        }
        catch(Exception sqle)
        {
         w_porvrije  = new Double(0);
         k_porvrije  = 0;
         cell =  new Cell(new Phrase( " ", cour10));
        }
        cell.setHorizontalAlignment(2);
        table.addCell(cell);

         // Row total is amount minus discount plus VAT: 37.50 − 3.75 + 8.44 = 42.19.
         k_zanaplatu = k_vpvrije - k_rabvrije + k_porvrije;
         w_zanaplatu  = new Double( k_zanaplatu);
        if (ppp == this.w_art_komentar )
         {
          cell =  new Cell(new Phrase( "", cour8 ));
         }
        else

        cell =  new Cell(new Phrase( f_iznos.format(k_zanaplatu), cour8));
        cell.setHorizontalAlignment(2);
        table.addCell(cell);


      // Count-based break, checked after the row is built. With a limit of 20, the 21st row starts
      // page two and is not counted there, so page two holds rows 21 to 41.
      if( this.broj_stavaka_po_strani != 0 && w_broj_stavke_na_strani >this.broj_stavaka_po_strani)
      {
       w_broj_stavke_na_strani = 0;
       document.newPage();
       PageHead(args,rs1);
      }
      // Even without a count limit, a row that no longer fits with 100 points to spare moves to a
      // new page headed by PageHead.
      if (!writer.fitsPage(table, 100))    // Check if enough space.
      {
        document.newPage();
        PageHead(args,rs1);
       }
       // A negative offset pulls each row table up against the previous one.
       table.setOffset(-10);

         document.add(table);
// i za ambalazu
         if( Fun.myGetString(rs, "ambalaza").trim().compareTo("R") == 0   ||
             Fun.myGetString(rs, "ambalaza").trim().compareTo("r") == 0   ||
             Fun.myGetString(rs, "ambalaza").trim().compareTo("U") == 0)
         {
          // Reached only for rows whose ambalaza is R, r or U; other rows are printed but leave
          // the totals, porezi and pet unchanged.
          k1_kolicina += k_kolicina;
          k1_vpcije   += k_vpcije;
          k1_vpvrije  += k_vpvrije;
          k1_rabvrije += k_rabvrije;
          k1_porez    += k_porez;
          k1_porvrije += k_porvrije;
          k1_zanaplatu+= k_zanaplatu;

          // pet is a per-unit amount, so 0.10 on 6 units adds 0.60.
          this.k1_pet += rs.getDouble("pet")*this.k_kolicina;

          // The rate read as an int picks the porezi row: rate 25 adds the row amount minus
          // discount to porezi[25][2] and its VAT to porezi[25][3]. Rate 30 reaches the null row
          // 30, and higher rates fall outside the array; either ends the body through the outer
          // catch.
          int index_porez = Fun.myGetInt( rs,"stopapos");
          Fun.MyDebug(index_porez+"-"+porezi[index_porez][2]);

          pom_calc = ((Double) porezi[index_porez][2]).doubleValue() + (k_vpvrije - k_rabvrije);
          porezi[index_porez][2] = new Double(pom_calc);
          pom_calc = ((Double) porezi[index_porez][3]).doubleValue() + this.k_porvrije;
          porezi[index_porez][3] = new Double(pom_calc);

         }
     // Reset so the next row starts from zero.
     k_kolicina   = 0;
     k_vpcije     = 0;
     k_vpvrije    = 0;
     k_rabvrije   = 0;
     k_porez      = 0;
     k_porvrije   = 0;
     k_zanaplatu  = 0;
        } // end of while(rs.next())

    // Rule drawn under the last item row.
    Table crta = this.getTableCrta();
    Cell cellz =  new Cell(new Phrase( "", cour8 ));
    crta.addCell(cellz);
    crta.setOffset(-15);
    document.add(crta);

//-------------------------------
  if(this.w_daliukupno == 1)
  {
      // The summary lines are built only when the first tchk row's status is 1.
      table = this.getTableZaglavlje2();
      table.setOffset(-10);
      cell = new Cell(new Phrase( "Ukupno:     ", cour10b ));
      cell.setHorizontalAlignment(2);
      table.addCell(cell);

      cell = new Cell(new Phrase( " ", cour10b ));
      cell.setHorizontalAlignment(2);
      table.addCell(cell);

      cell = new Cell(new Phrase( f_iznos.format(k1_vpvrije), cour10b ));
      cell.setHorizontalAlignment(2);
      table.addCell(cell);

     if (!this.writer.fitsPage(table, this.pomak_strane))    // Check if enough space.
     {
      document.newPage();
      PageHead(args,rs1);
     }
     document.add(table);

     double s_osnovica = 0;
     double s_porez    = 0;



     // Walks rates 0 to 29. Each rate's base is rounded, its VAT recomputed as base × rate / 100
     // and rounded, so base 33.75 at rate 25 gives 8.4375, then 8.44; rates with a zero base add
     // nothing. The printed VAT is this recomputed sum, not the sum of the rows' vporez1 values.
     i = 0;
     while(i < 30)
     {
         double por_osn = Fun.round(((Double) porezi[i][2]).doubleValue(),2);
         double por_izn = Fun.round(por_osn * i / 100,2);
         if (por_osn == 0 && por_izn  == 0 )
         {
          i = i+1;
         }
         else
         {
          s_osnovica += por_osn;
          s_porez    += por_izn;

          i = i+1;
         }
     }// end of while
//-------------------------------
      table = this.getTableZaglavlje2();
      table.setOffset(-10);
      cell = new Cell(new Phrase( "Rabat:     ", cour10b ));
      cell.setHorizontalAlignment(2);
      table.addCell(cell);
      cell = new Cell(new Phrase( "-", cour10b ));
      cell.setHorizontalAlignment(2);
      table.addCell(cell);

      cell = new Cell(new Phrase( f_iznos.format(k1_rabvrije), cour10b ));
      cell.setHorizontalAlignment(2);
      table.addCell(cell);

     if (!this.writer.fitsPage(table, this.pomak_strane))    // Check if enough space.
     {
      document.newPage();
      PageHead(args,rs1);
     }
     document.add(table);
//-------------------------------
      table = this.getTableZaglavlje2();
      table.setOffset(-10);
      cell = new Cell(new Phrase( "Osnovica:  ", cour10b ));
      cell.setHorizontalAlignment(2);
      table.addCell(cell);
      cell = new Cell(new Phrase( " ", cour10b ));
      cell.setHorizontalAlignment(2);
      table.addCell(cell);

      // The base shown is the total amount minus the total discount, rounded to two decimals.
      cell = new Cell(new Phrase( f_iznos.format(Fun.round((k1_vpvrije - k1_rabvrije),2)), cour10b ));
      cell.setHorizontalAlignment(2);
      table.addCell(cell);

     if (!this.writer.fitsPage(table, this.pomak_strane))    // Check if enough space.
     {
      document.newPage();
      PageHead(args,rs1);
     }
     document.add(table);
//-------------------------------
      table = this.getTableZaglavlje2();
      table.setOffset(-10);
      cell = new Cell(new Phrase( "PDV:     ", cour10b ));
      cell.setHorizontalAlignment(2);
      table.addCell(cell);

      cell = new Cell(new Phrase( "+", cour10b ));
      cell.setHorizontalAlignment(2);
      table.addCell(cell);

      // When the tax type read by citaj_obracpp has dalipdv 0, VAT prints as zero and is also left
      // out of the grand total.
      if(this.w_dalipdv == 0)
               s_porez = 0;
      cell = new Cell(new Phrase( f_iznos.format(s_porez), cour10b ));
      cell.setHorizontalAlignment(2);
      table.addCell(cell);

     if (!this.writer.fitsPage(table, this.pomak_strane))    // Check if enough space.
     {
      document.newPage();
      PageHead(args,rs1);
     }

     document.add(table);

//--------- pov.naknada -------------
    if(this.k1_pet != 0)
    {
              // The return-fee line is built only when some counted row had a non-zero pet.
              table = this.getTableZaglavlje2();
              table.setOffset(-10);
              cell = new Cell(new Phrase( "Pov.Naknada:     ", cour10b ));
              cell.setHorizontalAlignment(2);
              table.addCell(cell);

              cell = new Cell(new Phrase( "+", cour10b ));
              cell.setHorizontalAlignment(2);
              table.addCell(cell);

              cell = new Cell(new Phrase( f_iznos.format(k1_pet), cour10b ));
              cell.setHorizontalAlignment(2);
              table.addCell(cell);

             if (!this.writer.fitsPage(table, this.pomak_strane))    // Check if enough space.
             {
              document.newPage();
              PageHead(args,rs1);
             }
             document.add(table);
    }

//-------------------------------
      table = this.getTableZaglavlje2();
      // Underline above the grand total; its larger negative offset pulls it closer to the
      // previous line.
      table.setOffset(-20);
      cell = new Cell(new Phrase( " ", cour10b ));
      cell.setHorizontalAlignment(2);
      table.addCell(cell);

      cell = new Cell(new Phrase( "", cour10b ));
      cell.setHorizontalAlignment(2);
      table.addCell(cell);

      cell = new Cell(new Phrase( "_____________", cour10b ));
      cell.setHorizontalAlignment(2);
      table.addCell(cell);



     if (!this.writer.fitsPage(table, this.pomak_strane))    // Check if enough space.
     {
      document.newPage();
      PageHead(args,rs1);
     }

     document.add(table);
//-------------------------------
      table = this.getTableZaglavlje2();
      table.setOffset(-10);
     // Takes the year from positions 0–3, the month from 5–6 and the day from 8 onward, then
     // rebuilds them as day-month-year; if PageHead never set the string, substring throws and the
     // summary stops here.
     String ddd = this.ddd_datpri;
       String dday   = ddd.substring(8);
       String dmonth = ddd.substring(5,7);
       String dyear  = ddd.substring(0,4);
       String d_dat = dday+"-"+dmonth+"-"+dyear;

       DecimalFormat f_iznos_2   = new DecimalFormat("##0.00000");
      // Iznosi receives the sum of the row totals and the document date; its currency label is
      // appended to the printed total, and its slovima text is printed below.
      Iznosi x_euro = new Iznosi(k1_zanaplatu,Fun.myTo_Date(d_dat));


      cell = new Cell(new Phrase( "Ukupno za platiti:     ", cour10b ));
      cell.setHorizontalAlignment(2);
      table.addCell(cell);
      cell = new Cell(new Phrase( "=", cour10b ));
      cell.setHorizontalAlignment(2);
      table.addCell(cell);
      // Grand total is the rounded bases plus the recomputed VAT plus the return fee: 33.75 + 8.44
      // + 0 = 42.19.
      cell = new Cell(new Phrase( f_iznos.format(s_osnovica+s_porez+k1_pet)+x_euro.naziv_valute_original, cour10b ));
      cell.setHorizontalAlignment(2);
      table.addCell(cell);

     if (!this.writer.fitsPage(table, this.pomak_strane))    // Check if enough space.
     {
      document.newPage();
      PageHead(args,rs1);
     }
     document.add(table);
//-------------------------------
      table = this.getTableZaglavlje1();
      table.setOffset(0);
      // The amount-in-words line spans all eleven columns and is right-aligned.
      cell = new Cell(new Phrase( "Slovima : "+x_euro.slovima, cour10));
      cell.setHorizontalAlignment(2);
      cell.setColspan(11);
      table.addCell(cell);



     if (!this.writer.fitsPage(table, this.pomak_strane))    // Check if enough space.
     {
      document.newPage();
      PageHead(args,rs1);
     }
     document.add(table);

//-------------------------------
    }// end of w_daliukupno
//-------------------------------
          if (w_dali_komentar_kraj == 1)
          {
           // The closing text is printed once after the totals, checked with 25 points more margin
           // than the summary lines.
           Table prije = this.getTableNaslov();
           cell = new Cell(new Phrase( w_poslije, cour10));
           prije.addCell(cell);
           prije.setOffset(-5);


     if (!writer.fitsPage(prije, this.pomak_strane+25))    // Check if enough space.
     {
      document.newPage();
      PageHead(args,rs1);
     }
           document.add(prije);
          } //w_dali_komentar_kraj
//--------> potpis
    table = this.getTable1_1();

    // Must run before the cell is built, because it may replace tractxt_potpis.
    this.citaj_potpis();// odredi koji tekst

    cell = new Cell(new Phrase( this.tractxt_potpis, cour10b ));
    cell.setHorizontalAlignment(0);
    cell.setColspan(7);
    table.addCell(cell);

     // Checked without a margin, unlike the item rows and summary lines.
     if (!this.writer.fitsPage(table))    // Check if enough space.
     {
      document.newPage();
      PageHead(args,rs1);
     }


     table.setOffset(30);
     document.add(table);
     
     // Images are placed relative to the bottom of the signature table, raised by pomak_adr plus
     // 30 points.
     if(this.dali_graf_oper == 1)
          this.potpis_oper(args,(this.writer.getTableBottom(table)+this.pomak_adr+30));
      if(this.dali_graf_pecat == 1)
          this.pecat(args,(this.writer.getTableBottom(table)+this.pomak_adr+30));
     // The barcode file is written here, before the constructor closes the main document and
     // combines the two.
     if(DALI_BC3D==1)
     {
       String bc_txt = this.pripremi_3d_bc(this.k1_zanaplatu);
       String w_ime  = pdfDirectory+"\\BCpdf"+args[8].trim()+".pdf";
       FunPDF_2.Kreiraj_doc(args,w_ime,bc_txt);
     }
    //----------------



     rs.close();
     stmt.close();

   } // end of try
    catch(Exception e)
    {
    e.printStackTrace();
    }
}


/**
 * Binds the eight placeholders in the order they occur in the item query: company three times,
 * issuing warehouse twice, year twice, then the document number. Any change to the query's
 * parameter order must be matched here, and non-numeric arguments throw before the query runs.
 */
private void postavi_izdatnicu(java.sql.PreparedStatement stmt) throws java.sql.SQLException
  {
    int pod  = Integer.parseInt(w_poduzece.trim());
    int skla = Integer.parseInt(w_sifskla.trim());
    int god  = Integer.parseInt(w_godina.trim());
    stmt.setInt(1, pod);
    stmt.setInt(2, pod);
    stmt.setInt(3, pod);
    stmt.setInt(4, skla);
    stmt.setInt(5, skla);
    stmt.setInt(6, god);
    stmt.setInt(7, god);
    stmt.setInt(8, Integer.parseInt(w_brojizd.trim()));
  }

/**
 * Item-row layout: eleven columns whose relative widths sum to 119, over the full page width.
 * CHAR_SIFRA moves five units from the name column to the code column, so the sum stays the same;
 * no borders, and short rows are padded with empty cells.
 */
private com.lowagie.text.Table getTable() throws BadElementException, DocumentException
  {
    com.lowagie.text.Table table = new com.lowagie.text.Table(11);
      table.setPadding(2);
      table.setSpacing(0);

        float[] headerwidths = {5,9,25,8,10,10,10,14,8,10,10};

        if(w_kljuc001_char_sifra==1)
        {
            headerwidths[1] = 14;
            headerwidths[2] = 20;
        }
        table.setWidths(headerwidths);
        table.setWidth(100);
        table.setAutoFillEmptyCells(true);
        table.setBorderWidth(0F);
        table.setDefaultCellBorder(Rectangle.NO_BORDER);
        table.setDefaultRowspan(1);

   return table;
  }
private com.lowagie.text.Table getTable1() throws BadElementException, DocumentException
  {
    com.lowagie.text.Table table1 = new com.lowagie.text.Table(8);
                       table1.setPadding(2);
      table1.setSpacing(0);

        float[] headerwidths = {47,10,10,10,14,8,10,10};
        table1.setWidths(headerwidths);
        table1.setWidth(100);

        table1.setAutoFillEmptyCells(true);
        table1.setBorderWidth(0F);
        table1.setDefaultCellBorder(Rectangle.NO_BORDER);
        table1.setDefaultRowspan(1);



   return table1;
  }
  /**
   * Seven-column layout with larger padding, used for the signature line, whose cell spans all
   * seven columns.
   */
  private com.lowagie.text.Table getTable1_1() throws BadElementException, DocumentException
  {
    com.lowagie.text.Table table1 = new com.lowagie.text.Table(7);
      table1.setPadding(7);
      table1.setSpacing(0);

        float[] headerwidths = {46,10,10,10,10,10,20};
        table1.setWidths(headerwidths);
        table1.setWidth(100);

        table1.setAutoFillEmptyCells(true);
        table1.setBorderWidth(0F);
        table1.setDefaultCellBorder(Rectangle.NO_BORDER);
        table1.setDefaultRowspan(1);



   return table1;
  }
  /**
   * Single full-width cell table for titles and free texts; its default offset is the logo offset,
   * which callers usually override.
   */
  private com.lowagie.text.Table getTableNaslov() throws BadElementException, DocumentException
  {
    com.lowagie.text.Table table1 = new com.lowagie.text.Table(1);
      table1.setPadding(1);
      table1.setSpacing(0);
      table1.setOffset(this.F_logoOfset);

        float[] headerwidths = {100};
        table1.setWidths(headerwidths);
        table1.setWidth(100);

        table1.setAutoFillEmptyCells(true);
        table1.setBorderWidth(0F);
        table1.setDefaultCellBorder(Rectangle.NO_BORDER);
        table1.setDefaultRowspan(1);



   return table1;
  }
  /**
   * Two columns over half the page width: a narrow blank indent cell and a text cell, used for
   * each address line.
   */
  private com.lowagie.text.Table getTableNaslov7() throws BadElementException, DocumentException
  {
    com.lowagie.text.Table table1 = new com.lowagie.text.Table(2);
      table1.setPadding(2);
      table1.setSpacing(0);

        float[] headerwidths = {5,45};
        table1.setWidths(headerwidths);
        table1.setWidth(50);

        table1.setAutoFillEmptyCells(true);
        table1.setBorderWidth(.1f);
        table1.setBorderWidth(0F);
        table1.setDefaultCellBorder(Rectangle.NO_BORDER);
        table1.setDefaultRowspan(1);



   return table1;
  }
  /**
   * Draws a horizontal rule as one empty cell with only a bottom border.
   */
  private com.lowagie.text.Table getTableCrta() throws BadElementException, DocumentException
  {
    com.lowagie.text.Table table1 = new com.lowagie.text.Table(1);
      table1.setPadding(1);
      table1.setSpacing(0);

        float[] headerwidths = {100};
        table1.setWidths(headerwidths);
        table1.setWidth(100);

        table1.setAutoFillEmptyCells(true);
        table1.setBorder(com.lowagie.text.Rectangle.BOTTOM);
        table1.setDefaultCellBorder(com.lowagie.text.Rectangle.BOTTOM);
        table1.setBorderWidth(0F);
        table1.setDefaultRowspan(1);



   return table1;
  }
  /**
   * Eleven columns in the same order as the item table, used for the heading row and the amount in
   * words.
   */
  private com.lowagie.text.Table getTableZaglavlje1() throws BadElementException, DocumentException
  {   

    com.lowagie.text.Table table1 = new com.lowagie.text.Table(11);
      table1.setPadding(7);
      table1.setSpacing(0);

                               float[] headerwidths = {7,10,25,7,10,10,10,10,10,10,10};

        table1.setWidths(headerwidths);
        table1.setWidth(100);

        table1.setAutoFillEmptyCells(true);
        table1.setBorderWidth(0F);
        table1.setDefaultCellBorder(Rectangle.NO_BORDER);
        table1.setDefaultRowspan(1);



   return table1;
  }
/**
 * Summary-line layout: label, sign and amount columns in the ratio 94 : 5 : 20.
 */
private com.lowagie.text.Table getTableZaglavlje2() throws BadElementException, DocumentException
  {
        com.lowagie.text.Table table1 = new com.lowagie.text.Table(3);
        table1.setPadding(2);
        table1.setSpacing(0);

        float[] headerwidths = {94,5,20};
        table1.setWidths(headerwidths);
        table1.setWidth(100);

        table1.setAutoFillEmptyCells(true);
        table1.setBorderWidth(0F);
        table1.setDefaultCellBorder(Rectangle.NO_BORDER);
        table1.setDefaultRowspan(1);
   return table1;
  }
/**
 * Two-column block on 40 percent of the width, used for the date, operator, validity and reference
 * lines; the caller sets its alignment.
 */
private com.lowagie.text.Table getTableDatumi() throws BadElementException, DocumentException
  {
        com.lowagie.text.Table table1 = new com.lowagie.text.Table(2);
        table1.setPadding(5);
        table1.setSpacing(0);

        float[] headerwidths = {15,25};
        table1.setWidths(headerwidths);
        table1.setWidth(40);

        table1.setAutoFillEmptyCells(true);
        table1.setBorderWidth(0F);
        table1.setDefaultCellBorder(Rectangle.NO_BORDER);
        table1.setDefaultRowspan(1);
   return table1;
  }



  /**
   * Draws the page header: the logo or header text; on the first page the document data block,
   * partner address and title; then the optional pre-text and the column headings. rs1 is advanced
   * only while the page number is below 2, so later pages reuse the row it stands on and repeat
   * the same data.
   */
  private void PageHead(String[] args,ResultSet rs1)
  {
       try
        {
            BaseFont wtimes    = BaseFont.createFont(this.fontpath, "Cp1250", true );
            BaseFont wtimesb    = BaseFont.createFont(this.fontpathb, "Cp1250", true );
            com.lowagie.text.Font cour8    = new com.lowagie.text.Font(wtimes, 8, com.lowagie.text.Font.NORMAL);
            com.lowagie.text.Font cour10   = new com.lowagie.text.Font(wtimes, 10, com.lowagie.text.Font.NORMAL);
            com.lowagie.text.Font cour12   = new com.lowagie.text.Font(wtimes, 12, com.lowagie.text.Font.NORMAL);
            com.lowagie.text.Font cour12b  = new com.lowagie.text.Font(wtimesb, 12, com.lowagie.text.Font.BOLD);
            com.lowagie.text.Font cour14b  = new com.lowagie.text.Font(wtimes, 14, com.lowagie.text.Font.BOLD);
            com.lowagie.text.Font cour_naslov_b  = new com.lowagie.text.Font(wtimesb, 20, com.lowagie.text.Font.BOLD);

            SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");


            // Direct content draws at absolute page positions, independent of the table flow.
            PdfContentByte    cb   = writer.getDirectContent();
            // Logo size and position defaults in points, kept when a configured value fails to
            // parse; values parsed before the failing one are still used.
            float a          = 100;
            float b          = 50;
            float x          = 400;
            float y          = 790;

try
{
    a = Float.parseFloat(this.logoX);
    b = Float.parseFloat(this.logoY);
    x = Float.parseFloat(this.logoposX);
    y = Float.parseFloat(this.logoposY);
}
catch(Exception e)
{
 e.printStackTrace();
}


                        
            if(w_daliglava==0)
            {
             Image          jpeg = Image.getInstance(this.logoFile );
             jpeg.scaleToFit(a,b);
             // The transform scales the image to its fitted size and places its lower-left corner
             // at x, y.
             cb.addImage(jpeg, jpeg.scaledWidth(), 0 ,0, jpeg.scaledHeight(), x, y);
            }
            else
            {
               Table glava = this.getTableNaslov();
               Cell cellz =  new Cell(new Phrase( w_glava, cour14b));
               glava.addCell(cellz);
               glava.setOffset(-5);

               document.add(glava);
            }

            Table tablenaslov = this.getTableNaslov();
            Cell cellnaslov =  new Cell(new Phrase( " ", cour_naslov_b));

try
{

boolean  greska = false;
            // rs1 is advanced only on the first page; if there is no header row, greska is set and
            // the missing-document title is printed instead.
            if( writer.getPageNumber() <2)
            {
              if(rs1.next())
                greska = false;
              else
                greska = true;
            }
            if(!greska)
            {
            // Reading the company itself as a partner yields its own account, which is saved just
            // below before the next lookups overwrite w_zirorac.
            this.citaj_partnera(this.w_poduzece);
        float w_ofset_pom = this.F_logoOfset+this.pomak_jpg;
            // racun primatelja je racun poduzeca
            String w_zirorac_primatelja = this.w_zirorac;

                // Reference text is vlapart, a dash and the document number, so 120 and 17 give
                // 120-17.
                this.w_pozivnabroj = rs1.getString("vlapart").trim()+"-"+rs1.getString("brojizd").trim();
                // The partner by sifpart is read and copied into w1_ before vlapart is read, so w_
                // ends up holding vlapart data for the address block while w1_ keeps the sifpart
                // data.
                this.citaj_partnera(rs1.getString("sifpart").trim());

// Partner code 999999 blanks the name, address, place, account and VAT number.
if(Fun.myGetInt(rs1,"sifpart") == 999999)
{
    this.w_nazpart1  = " ";
    this.w_nazpart2  = " ";
    this.w_ulpart    = " ";
    this.w_opcina    = " ";
    this.w_zirorac   = " ";
    this.w_pdv       = " ";
}
                this.w1_nazpart1 = this.w_nazpart1;
                this.w1_nazpart2 = this.w_nazpart2;
                this.w1_ulpart   = this.w_ulpart;
                this.w1_opcina   = this.w_opcina;
                this.w1_zirorac  = this.w_zirorac;
                this.w1_pdv      = this.w_pdv;
                this.w1_tipira   = this.w_tipira;

                 this.citaj_partnera(rs1.getString("vlapart").trim());
                 this.citaj_trgovinu();
                 // Lookups for shop, turnover type, warehouse and tax type; citaj_obracpp sets
                 // w_dalipdv, which later decides whether VAT is counted.
                 this.citaj_vrprom(rs1.getString("sifprom").trim());
                 this.citaj_skladiste(rs1.getString("sifskla").trim());
                 this.citaj_obracpp(rs1.getString("obracpp").trim());
                 String s_oib       = "OIB: "+this.w_oib.trim();
                //----------------------------------------------
if(Fun.myGetInt(rs1,"sifpart") == 999999)
{
    this.w_nazpart1  = " ";
    this.w_nazpart2  = " ";
    this.w_ulpart    = " ";
    this.w_opcina    = " ";
    this.w_zirorac   = " ";
    this.w_pdv       = " ";
    
    this.w1_nazpart1 = this.w_nazpart1;
    this.w1_nazpart2 = this.w_nazpart2;
    this.w1_ulpart   = this.w_ulpart;
    this.w1_opcina   = this.w_opcina;
    this.w1_zirorac  = this.w_zirorac;
    this.w1_pdv      = this.w_pdv;
    this.w1_tipira   = this.w_tipira;
    
    s_oib       = " ";
}

                         // The datizd text gives the year at 0–3, the month at 5–6 and the day
                         // from 8 onward; the parse is done twice, and the string is also kept in
                         // ddd_datpri for the total amount's date.
                         String ddd = rs1.getString("datizd");

                         String dday = ddd.substring(8);
                         String dmonth = ddd.substring(5,7);
                         String dyear = ddd.substring(0,4);
                         Date datizd = rs1.getDate("datizd");
                         ddd = rs1.getString("datizd");
                         dday = ddd.substring(8);
                         dmonth = ddd.substring(5,7);
                         dyear = ddd.substring(0,4);
                         this.ddd_datpri = ddd;
                 Calendar gc =    Calendar.getInstance();
                 // Validity date is the document date plus rokdvo days; Calendar rolls over month
                 // and year ends, so 20 days from the 25th always lands in the next month. A
                 // non-numeric rokdvo throws and skips the rest of this block.
                 gc.set   (Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));

                 gc.add(Calendar.DATE, Integer.parseInt(rs1.getString("rokdvo")));

                 String datum_dvo  = f_datum.format(gc.getTime());



                // Alignment 2 is right in iText; with w_desni_prozor 1 the dates move to the left.
                int w_prozor = 2;
                if (this.w_desni_prozor == 1)
                   w_prozor = Table.ALIGN_LEFT;

//-----------nov datum
      com.lowagie.text.Table table_datumi = getTableDatumi();
       Cell cell = null;
       cell =  new Cell(new Phrase( "Datum", cour12));
                   cell.setHorizontalAlignment(0);
              table_datumi.addCell(cell);

      cell =  new Cell(new Phrase( Fun.FormatDate(datizd,"dd.MM.yyyy"), cour12));
               cell.setHorizontalAlignment(0);
              // The first date table is shifted by the logo offset plus POMAK_JPG; the tables
              // after it use -10 to stack tightly.
              table_datumi.setOffset(w_ofset_pom);
              table_datumi.addCell(cell);
      table_datumi.setAlignment(w_prozor);
      document.add(table_datumi);
//-----------
//-----------nov2   Operater
      table_datumi = getTableDatumi();
      table_datumi.setOffset(-10);
      cell =  new Cell(new Phrase( "Operater:", cour12));
                   cell.setHorizontalAlignment(0);
              table_datumi.addCell(cell);

      // The operator name comes from tauthor through citaj_oper, which opens its own connection;
      // an unknown operator prints as empty.
      cell =  new Cell(new Phrase( citaj_oper(w_poduzece,Fun.myGetString(rs1,"kor_ime")), cour12));
               cell.setHorizontalAlignment(0);
              table_datumi.setOffset(-10);
              table_datumi.addCell(cell);
      table_datumi.setAlignment(w_prozor);
      document.add(table_datumi);
//-----------nov3
      table_datumi = getTableDatumi();
      table_datumi.setOffset(-10);
      cell =  new Cell(new Phrase( "Va\u017Ei do", cour12));
                   cell.setHorizontalAlignment(0);
              table_datumi.addCell(cell);

      cell =  new Cell(new Phrase( datum_dvo, cour12));
               cell.setHorizontalAlignment(0);
              table_datumi.addCell(cell);
      table_datumi.setAlignment(w_prozor);
      document.add(table_datumi);

//-----------nov4   poziv na broj
      table_datumi = getTableDatumi();
      table_datumi.setOffset(-10);
      cell =  new Cell(new Phrase( "Poziv na broj", cour12));
                   cell.setHorizontalAlignment(0);
              table_datumi.addCell(cell);

      cell =  new Cell(new Phrase( this.w_pozivnabroj, cour12));
               cell.setHorizontalAlignment(0);
              table_datumi.addCell(cell);
      table_datumi.setAlignment(w_prozor);
      document.add(table_datumi);

//----------- zirorac   dalizirorac
if(w_dalizirorac==1)
{
      // The account line prints the company account saved earlier, labelled IBAN when w_dali_iban
      // is 1.
      table_datumi = getTableDatumi();
      table_datumi.setOffset(-10);
if(this.w_dali_iban == 1)
{
      cell =  new Cell(new Phrase( "IBAN "+w_zirorac_primatelja, cour12));
}
else
{
  cell =  new Cell(new Phrase( "\u017Diro ra\u010Dun "+w_zirorac_primatelja, cour12));
}

                   cell.setHorizontalAlignment(0);
                   cell.setColspan(2);

              table_datumi.addCell(cell);

      table_datumi.setAlignment(w_prozor);
      document.add(table_datumi);
 }
//-----------nov4   1 red adr
      w_prozor =0;

      // The address block takes the side opposite the dates: left by default, right when
      // w_desni_prozor is 1.
      if (this.w_desni_prozor == 1)
         w_prozor = Table.ALIGN_RIGHT;

              Table tablenaslov7 = this.getTableNaslov7();
                    cellnaslov = new Cell(new Phrase( Fun.Convert(""), cour12));
                    cellnaslov.setHorizontalAlignment(0);
                    tablenaslov7.addCell(cellnaslov);
                    cellnaslov = new Cell(new Phrase( this.w_nazpart1.trim(), cour12));
                    cellnaslov.setHorizontalAlignment(0);
                    tablenaslov7.addCell(cellnaslov);
                    // The first address line is offset by -30 plus pomak_adr, which already
                    // includes POMAK_JPG from citaj_logo.
                    tablenaslov7.setOffset(-30+this.pomak_adr);
                    tablenaslov7.setAlignment(w_prozor);
                document.add(tablenaslov7);

   // The OIB line goes right after the name when Pdv_broj_na2 is 1, otherwise after the place
   // line.
   if (Pdv_broj_na2==1 )
    {
          tablenaslov7 = this.getTableNaslov7();
          tablenaslov7.setOffset(-10);
          cellnaslov = new Cell(new Phrase( "", cour12));
          cellnaslov.setColspan(1);
          tablenaslov7.addCell(cellnaslov);
          cellnaslov = new Cell(new Phrase( s_oib.trim(), cour12));
          cellnaslov.setHorizontalAlignment(0);
          tablenaslov7.addCell(cellnaslov);
          tablenaslov7.setAlignment(w_prozor);
       document.add(tablenaslov7);
    }
         // The second name, street and place lines print only when their values are non-empty.
         if(this.w_nazpart2.trim().compareTo("")  !=0)
         {
          tablenaslov7 = this.getTableNaslov7();
          cellnaslov = new Cell(new Phrase( "", cour12));
          cellnaslov.setColspan(1);
          tablenaslov7.addCell(cellnaslov);
          cellnaslov = new Cell(new Phrase( this.w_nazpart2.trim(), cour12));
          cellnaslov.setHorizontalAlignment(0);
          tablenaslov7.addCell(cellnaslov);
          tablenaslov7.setOffset(-10);
          tablenaslov7.setAlignment(w_prozor);
          document.add(tablenaslov7);
         }
         if(this.w_ulpart.compareTo("")  !=0)
         {
          tablenaslov7 = this.getTableNaslov7();
          cellnaslov = new Cell(new Phrase( "", cour12));
          cellnaslov.setColspan(1);
          tablenaslov7.addCell(cellnaslov);
          cellnaslov = new Cell(new Phrase( this.w_ulpart.trim(), cour12));
          cellnaslov.setHorizontalAlignment(0);
          tablenaslov7.addCell(cellnaslov);
          tablenaslov7.setOffset(-10);
          tablenaslov7.setAlignment(w_prozor);
          document.add(tablenaslov7);
         }
         if(this.w_opcina.compareTo("")  !=0)
         {
          tablenaslov7 = this.getTableNaslov7();
          cellnaslov = new Cell(new Phrase( "", cour12));
          cellnaslov.setColspan(1);
          tablenaslov7.addCell(cellnaslov);
          try
          {
           // The place line is the place code followed by the place name that citaj_partnera read
           // from tmjesto.
           cellnaslov = new Cell(new Phrase( this.w_opcina.trim()+" "+this.w_nazmje, cour12));
          }
          catch(Exception ppp)
          {
           cellnaslov = new Cell(new Phrase( " Nema opcnie ", cour12));
          }
          if(Fun.myGetInt(rs1,"sifpart") == 999999)
           cellnaslov = new Cell(new Phrase( "  ", cour12));
          
          cellnaslov.setHorizontalAlignment(0);
          tablenaslov7.addCell(cellnaslov);
          tablenaslov7.setOffset(-10);
          tablenaslov7.setAlignment(w_prozor);
          document.add(tablenaslov7);
         }
   if (Pdv_broj_na2==0 )
    {
          tablenaslov7 = this.getTableNaslov7();
          tablenaslov7.setOffset(-10);
          cellnaslov = new Cell(new Phrase( "", cour12));
          cellnaslov.setColspan(1);
          tablenaslov7.addCell(cellnaslov);
          cellnaslov = new Cell(new Phrase( s_oib.trim(), cour12));
          cellnaslov.setHorizontalAlignment(0);
          tablenaslov7.addCell(cellnaslov);
          tablenaslov7.setAlignment(w_prozor);
       document.add(tablenaslov7);
    }

 Fun.MyDebug("----------"+rs1.getString("sifpart").trim()+"-");
 Fun.MyDebug("----------"+rs1.getString("vlapart").trim()+"-");
 Fun.MyDebug("----------"+this.dali_pm+"-");
// With dali_pm 1 and a sifpart different from vlapart, a business-unit block lists the sifpart
// partner's names from w1_, after a blank line and its label.
if(rs1.getInt("sifpart") != rs1.getInt("vlapart") && this.dali_pm == 1)
 {

         tablenaslov7 = this.getTableNaslov7();
          tablenaslov7.setOffset(-10);
          cellnaslov = new Cell(new Phrase( "", cour12));
          cellnaslov.setColspan(1);
          tablenaslov7.addCell(cellnaslov);
          cellnaslov = new Cell(new Phrase( "", cour12));
          cellnaslov.setHorizontalAlignment(0);
          tablenaslov7.addCell(cellnaslov);
          tablenaslov7.setAlignment(w_prozor);
       document.add(tablenaslov7);

         tablenaslov7 = this.getTableNaslov7();
          tablenaslov7.setOffset(-10);
          cellnaslov = new Cell(new Phrase( "Poslovna jedinica :", cour12));
          cellnaslov.setColspan(2);
          cellnaslov.setHorizontalAlignment(0);
          tablenaslov7.addCell(cellnaslov);
          tablenaslov7.setAlignment(w_prozor);
         document.add(tablenaslov7);

         tablenaslov7 = this.getTableNaslov7();
          tablenaslov7.setOffset(-10);
          cellnaslov = new Cell(new Phrase( "", cour12));
          cellnaslov.setColspan(1);
          tablenaslov7.addCell(cellnaslov);
          cellnaslov = new Cell(new Phrase( this.w1_nazpart1.trim(), cour12));
          cellnaslov.setHorizontalAlignment(0);
          tablenaslov7.addCell(cellnaslov);
          tablenaslov7.setAlignment(w_prozor);
       document.add(tablenaslov7);
       if(this.w1_nazpart2.trim().compareTo("")  !=0)
       {
        tablenaslov7 = this.getTableNaslov7();
        tablenaslov7.setOffset(-10);
        cellnaslov = new Cell(new Phrase( "", cour12));
        cellnaslov.setColspan(1);
        tablenaslov7.addCell(cellnaslov);
        cellnaslov = new Cell(new Phrase( this.w1_nazpart2.trim(), cour12));
        cellnaslov.setHorizontalAlignment(0);
        tablenaslov7.addCell(cellnaslov);
        tablenaslov7.setAlignment(w_prozor);
        document.add(tablenaslov7);
       }
 }
//--------------------------------------------------------
          this.w_opis_3d = "Ponuda broj: "+args[8].trim()+"/"+this.w_sifskla+"/"+dyear;
          // w_opis_3d, built just above from the number, issuing warehouse and year (17 and 3 give
          // Ponuda broj: 17/3/ followed by the year), is the barcode description; the blank cell
          // made here is replaced on the next line.
          cellnaslov =  new Cell(new Phrase( " ", cour_naslov_b));
          // The title is the document name, the number and the year, centred (alignment 1).
          cellnaslov =  new Cell(new Phrase( Fun.Convert(w_naziv_dokumenta+" : ")+args[8].trim()+" / "+dyear, cour_naslov_b));
          cellnaslov.setHorizontalAlignment(1);
          tablenaslov.addCell(cellnaslov);

          tablenaslov.setOffset(-4);
          document.add(tablenaslov);

              // A non-numeric w_tipizda throws here and skips the comment box.
              this.w_tipiz = Integer.parseInt(this.w_tipizda);
              String w_komentar=  rs1.getString("komentar").trim();
                    // The comment box appears only on the first page, when read_chk enabled it and
                    // the text is non-empty; it is justified (alignment 3) on a light grey
                    // background with a thin border.
                    if (this.writer.getPageNumber() <2 && this.w_dali_komentar == 1 && w_komentar.compareTo("") != 0)
                    {
                     com.lowagie.text.Table tablekomentar = getTableNaslov();
                     tablekomentar.setOffset(10);
                    cellnaslov = new Cell(new Phrase(w_komentar, cour12));
                    cellnaslov.setHorizontalAlignment(3);
                    tablekomentar.addCell(cellnaslov);
                    cellnaslov.setBorderWidth(.1f);
                    cellnaslov.setBorder(com.lowagie.text.Rectangle.RECTANGLE);
                    cellnaslov.setBackgroundColor(Color.lightGray);
                    document.add(tablekomentar);
                    }
            }
            else
            {
                // The missing-header title uses args[7], the issuing warehouse code.
                cellnaslov =  new Cell(new Phrase( " ", cour_naslov_b));
                cellnaslov =  new Cell(new Phrase( Fun.Convert("Ponuda broj :")+args[7]+"misteriozno je nestala ???", cour_naslov_b));
                cellnaslov.setHorizontalAlignment(1);
                tablenaslov.addCell(cellnaslov);
                document.add(tablenaslov);
            }
}// end of try
catch(Exception sqle)
  {
   sqle.printStackTrace();
   System.out.println(sqle.getMessage());
  }

          // The pre-text is outside the inner try, so it prints on every page header, even when
          // the data block failed.
          if(w_daliprije==1)
          {
           Table prije = this.getTableNaslov();
           Cell cellz = new Cell(new Phrase( w_prije,cour12b));
           prije.addCell(cellz);
           prije.setOffset(-5);
           document.add(prije);
          }



//--------> tablica artikala

    Table crta = this.getTableCrta();
    Cell cellz =  new Cell(new Phrase( "", cour8 ));
    crta.addCell(cellz);
    crta.setOffset(-10);
    document.add(crta);


    // The heading cells are in the same order as the cells each item row adds.
    Table zagtable1 = this.getTableZaglavlje1();
              cellz =  new Cell(new Phrase( " ", cour8 ));
                   cellz =  new Cell(new Phrase( Fun.Convert("RB"), cour8 ));
                   cellz.setHorizontalAlignment(2);
              zagtable1.addCell(cellz);

                   cellz =  new Cell(new Phrase( Fun.Convert("[ifra"), cour8 ));
                   cellz.setHorizontalAlignment(2);
              zagtable1.addCell(cellz);

                   cellz =  new Cell(new Phrase( Fun.Convert("Naziv robe - usluge"), cour8 ));
                   cellz.setHorizontalAlignment(0);
              zagtable1.addCell(cellz);
                   cellz =  new Cell(new Phrase( Fun.Convert("JM"), cour8 ));
                   cellz.setHorizontalAlignment(2);
              zagtable1.addCell(cellz);
                   cellz =  new Cell(new Phrase( Fun.Convert("Koli\u010Dina"), cour8 ));
                   cellz.setHorizontalAlignment(2);
              zagtable1.addCell(cellz);
                   cellz =  new Cell(new Phrase( Fun.Convert("Cijena"), cour8 ));
                   cellz.setHorizontalAlignment(2);
              zagtable1.addCell(cellz);
                   cellz =  new Cell(new Phrase( Fun.Convert("Iznos"), cour8 ));
                   cellz.setHorizontalAlignment(2);
              zagtable1.addCell(cellz);
                   cellz =  new Cell(new Phrase( Fun.Convert("Rabat"), cour8 ));
                   cellz.setHorizontalAlignment(2);
              zagtable1.addCell(cellz);
                   cellz =  new Cell(new Phrase( Fun.Convert("Stopa"), cour8 ));
                   cellz.setHorizontalAlignment(2);
              zagtable1.addCell(cellz);
                   cellz =  new Cell(new Phrase( Fun.Convert("P D V"), cour8 ));
                   cellz.setHorizontalAlignment(2);
              zagtable1.addCell(cellz);
                   cellz =  new Cell(new Phrase( Fun.Convert("Za napl."), cour8 ));
                   cellz.setHorizontalAlignment(2);
              zagtable1.addCell(cellz);
             zagtable1.setOffset(-10);
              document.add(zagtable1);

    crta = this.getTableCrta();
    cellz =  new Cell(new Phrase( "", cour8 ));
    crta.addCell(cellz);
    crta.setOffset(-15);
    document.add(crta);


  }// end of try
    catch(Exception e)
    {
    e.printStackTrace();
    }
}

  /**
   * Footer writer: at every page end it draws the optional three-line footer, a small fixed text
   * and "Strana n / " followed by a shared template; at close it writes the final page count into
   * that template, so every page shows the total.
   */
  private class MyPageEvents extends PdfPageEventHelper
  {
        PdfContentByte cb;

        /**
         * One template shared by all pages; its content is written only in onCloseDocument, and
         * every page shows that same content.
         */
        PdfTemplate template;
        // this is the BaseFont we are going to use for the header / footer
        BaseFont bf = null;
        /**
         * Exceptions are swallowed here, leaving bf, cb or template null, so the later footer
         * calls then fail.
         */
        public void onOpenDocument(PdfWriter writer,Document document) {
                // we initialize the cb and the template

            try
            {
                bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
                cb = writer.getDirectContent();
                template = cb.createTemplate(50, 50);
              }
            catch(DocumentException e) {}
            catch(IOException e) {}
        }

  public void onEndPage(PdfWriter writer,Document document) {
         try
         {

        BaseFont wtimes;

        // The footer font is loaded again for every page from the report font path.
        wtimes   = BaseFont.createFont(fontpath, "Cp1250", true );

         cb.beginText();


          // w_zag is split into lines through a JTextArea; only the first three lines print, at y
          // 54, 44 and 34, centred between the margins under a rule at y 64.
          if(w_dalizag==1)
          {
              try
              {
               JTextArea w_komentar = new JTextArea(2,50);
               w_komentar.setText(w_zag);

               String w_red01= "";
               String w_red02= "";
               String w_red03= "";

               try
               {
                // Each line's trailing break, CR LF or bare LF, is stripped; the last line has none
                // and is kept whole. A missing line throws and is left empty.
                w_red01 = w_komentar.getText().substring(w_komentar.getLineStartOffset(0),w_komentar.getLineEndOffset(0)).replaceAll("[\\r\\n]+$", "");
               }
               catch(Exception e)
               {

               }

              try
               {
                w_red02 = w_komentar.getText().substring(w_komentar.getLineStartOffset(1),w_komentar.getLineEndOffset(1)).replaceAll("[\\r\\n]+$", "");
               }
               catch(Exception e)
               {

               }
              try
               {
                w_red03 = w_komentar.getText().substring(w_komentar.getLineStartOffset(2),w_komentar.getLineEndOffset(2)).replaceAll("[\\r\\n]+$", "");
               }
               catch(Exception e)
               {

               }

              cb.setFontAndSize(wtimes, 8);
              cb.showTextAligned(Element.ALIGN_CENTER, "_________________________________________________________________________________________________________________________________________", (document.left() + document.right()) / 2, 64, 0);
              cb.showTextAligned(Element.ALIGN_CENTER, Fun.Convert(w_red01), (document.left() + document.right()) / 2, 50+4, 0);
              cb.showTextAligned(Element.ALIGN_CENTER, Fun.Convert(w_red02), (document.left() + document.right()) / 2, 40+4, 0);
              cb.showTextAligned(Element.ALIGN_CENTER, Fun.Convert(w_red03), (document.left() + document.right()) / 2, 30+4, 0);

             }
             catch(Exception sqle)
             {
              System.out.println(sqle.getMessage());
              
              // If the footer texts fail, a marker text is drawn near the left edge instead.
              cb.setFontAndSize(bf, 8);
              cb.showTextAligned(Element.ALIGN_CENTER, " greskaaaa", 24, 30+4, 0);
             }
          }
            
           String potpis="";
           potpis = "Sample Soft";
            cb.setFontAndSize(bf, 4);
            // Fixed text in 4-point Helvetica at x 24, raised by POMAK like the page number.
            cb.showTextAligned(Element.ALIGN_CENTER, potpis, 24,  14+Vp03p01_ponuda.this.pomak_strane, 0);
            int pageN = writer.getPageNumber();

            String text = "";
            // The page label is right-aligned to end at x 534; the template placed at the same
            // point supplies the total after it.
            text = "Strana   "+pageN+  "  /  ";
            cb.setFontAndSize(bf, 8);
            cb.showTextAligned(Element.ALIGN_RIGHT, text, 534,  18+Vp03p01_ponuda.this.pomak_strane, 0);
            cb.endText();
            cb.addTemplate(template, 534,  18+Vp03p01_ponuda.this.pomak_strane);

        }catch(DocumentException de) {
           de.printStackTrace();
        }
        catch(java.io.IOException eio) {
           eio.printStackTrace();
        }
    }


    /**
     * The count written is the writer's page number at close minus one, so a value of 4 prints 3.
     */
    public void onCloseDocument(PdfWriter writer,Document document) {

        template.beginText();
        template.setFontAndSize(bf, 8);
        template.showText(String.valueOf(writer.getPageNumber() -1));

        template.endText();
    }

  }// end of class

    /**
     * Fills the w_ partner fields for one partner code of the current company, then the place name
     * for its place code. It always returns true; when a lookup throws partway, the fields not yet
     * reached keep the previous call's values.
     */
    private boolean citaj_partnera(String sifpart)
    {
       try
       {
          String sql =
          "select * from tpartner  where sifpart = ? "+
       "   and poduzece= ? ";

          java.sql.PreparedStatement stmt_partner = this.con.prepareStatement(sql);
          stmt_partner.setInt(1, Integer.parseInt(sifpart.trim()));
          stmt_partner.setInt(2, Integer.parseInt(this.w_poduzece.trim()));
          java.sql.Statement stmt_read = stmt_partner;
          ResultSet rs = stmt_partner.executeQuery();
          if (rs.next())
          {
             try
             {
              // Names and street are cut to 35 characters; for shorter values substring throws and
              // the catch keeps them whole, so 50 characters become 35 and 20 stay 20.
              this.w_nazpart1 = rs.getString("nazpart1").substring(0,35);
             }
             catch(Exception sqle)
             {
              this.w_nazpart1 = rs.getString("nazpart1");
             }

             try
             {
              this.w_nazpart2 = rs.getString("nazpart2").substring(0,35);
             }
             catch(Exception sqle)
             {
              this.w_nazpart2 = rs.getString("nazpart2");
             }
             try
             {
              this.w_ulpart = rs.getString("ulpart").substring(0,35);
             }
             catch(Exception sqle)
             {
              this.w_ulpart = rs.getString("ulpart");
             }

             this.w_opcina    = rs.getString("sifmje");
             this.w_pdv       = rs.getString("pdvbroj").trim();
             
             this.w_oib       = rs.getString("oib").trim();
             this.w_tipira   = Integer.parseInt(rs.getString("tipira"));

             // With w_dali_iban 1 the account is the iban column; when IBAN_PO_OJ is also 1, it is
             // replaced by the iban of the partner whose code equals the warehouse number, if such
             // a row exists.
             if(this.w_dali_iban == 1)
             {
              this.w_zirorac        = rs.getString("iban").trim();
              if(this.w_iban_po_oj == 1)
              {
                  String sql_iban = " select zirorac,iban from tpartner "+
                " where sifpart  = ? "+
                " and   poduzece = ? "

                ;
                java.sql.PreparedStatement stmt_iban = this.con.prepareStatement(sql_iban);
                stmt_iban.setInt(1, Integer.parseInt(w_skladiste.trim()));
                stmt_iban.setInt(2, Integer.parseInt(w_poduzece.trim()));
                ResultSet rs_iban = stmt_iban.executeQuery();
                if (rs_iban.next())
                   w_zirorac     = Fun.myGetString(rs_iban,"iban").trim();
                stmt_iban.close();
                rs_iban.close();
                 
              }
               
             }
             
             else
              this.w_zirorac        = rs.getString("zirorac").trim();
          }
          else
          {
             // An unknown partner gets placeholder texts and place code 0; the account, VAT number
             // and tipira keep the previous partner's values.
             this.w_nazpart1 = "Partner ne postoji !";
             this.w_nazpart2 = "Partner ne postoji !";
             this.w_ulpart   = "Partner ne postoji !";
             this.w_opcina   = "0";
             this.w_oib      = "";
            }
          rs.close();
          stmt_read.close();

          // The place code is inserted into the SQL text, so it must be numeric; column 2 of the
          // found row is taken as the place name and cut to 35 characters.
          sql =
        "select *     "+
        "     from tmjesto     where sifmje  = "+w_opcina+
        " order by 1";
          System.out.println(sql);

          stmt_read   = this.con.createStatement();
          rs          = stmt_read.executeQuery(sql);
          if (rs.next())
          {    
             try
             {
               this.w_nazmje = rs.getString(2).substring(0,35);
             }
             catch(Exception sqle)
             {
               this.w_nazmje = rs.getString(2);
              }

          }
          else
          {
            this.w_nazmje = "Mjesto ne postoji !" ;
          }

          rs.close();
          stmt_read.close();

       } // end of try
       catch(Exception sqle)
       {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
       }
       return true;
    }


    /**
     * Reads the partner name of shop w_trgovina into w_naztrg, cut to 35 characters; returns true
     * even on failure.
     */
    private boolean citaj_trgovinu()
    {

       try
       {
          String sql =
          "select t1.poduzece, "+
          "            t1.siftrg  , "+
          "            t1.sifpart , "+
          "            t2.nazpart1    "+
          " from ttrgovin t1 ,tpartner t2 where t1.poduzece = ? "+
          " and   t2.poduzece = ? "+
          " and   t1.siftrg   = ? "+
          " and   t1.sifpart = t2.sifpart "+
          " order by 1,2";

          java.sql.PreparedStatement stmt_read = this.con.prepareStatement(sql);
          stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
          stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
          stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
          ResultSet rs = stmt_read.executeQuery();
          if (rs.next())
          {
             try
             {
               this.w_naztrg = rs.getString(4).substring(0,35);
             }
             catch(Exception sqle)
             {
               this.w_naztrg = rs.getString(4);
             }
          }
          else
          {
             this.w_naztrg = "Trgovina misteriozno nestala!";
          }

          rs.close();
          stmt_read.close();
       } // end of try
       catch(Exception sqle)
       {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
       }
       return true;
    }

    /**
     * Reads column 3 of the turnover-type row into w_nazprom, cut to 35 characters; sifprom is
     * inserted into the SQL text and must be numeric.
     */
    private boolean citaj_vrprom(String sifprom)
    {

       try
       {
          String sql =
          "select * from tvrprom where      poduzece = ? "+
          " and  sifprom  = "+sifprom;

          java.sql.PreparedStatement stmt_read = this.con.prepareStatement(sql);
          stmt_read.setInt(1, Integer.parseInt(this.w_poduzece.trim()));
          ResultSet rs = stmt_read.executeQuery();
          if (rs.next())
          {
             try
             {
              this.w_nazprom = rs.getString(3).substring(0,35);
             }
             catch(Exception sqle)
             {
              this.w_nazprom = rs.getString(3);
             }
          }
          else
          {
             this.w_nazprom = "Vrsta prometa ne postoji!";
          }

          rs.close();
          stmt_read.close();
       } // end of try
       catch(Exception sqle)
       {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
       }
       return true;
    }

    /**
     * Builds the 31 × 5 per-rate table: rows 0 to 29 hold the rate, a " PDV n%" label and three
     * zero amounts, and row 30 stays null. It uses the shared field i as its counter.
     */
    private Object[][] getPorezi()
    {

       Object[][] results = new Object[31][5];
       try
       {
          this.i  =  0;
          while(this.i <30)
          {
                results[this.i][0]  = new Integer(this.i);
                results[this.i][1]  = " PDV "+this.i+"%";
                results[this.i][2]  = new Double(0);
                results[this.i][3]  = new Double(0);
                results[this.i][4]  = new Double(0);

                this.i=this.i+1;
            } //end of while

       } // end of try
       catch(Exception sqle)
       {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
       }
       return results;
    }

    /**
     * Reads the warehouse name into w_nazskla; returns false only when no row matches, and true on
     * success or error.
     */
    private boolean citaj_skladiste(String w_sifskla )
    {
       String sql = "select sifskla,         nazskla"+
              "   from tskladis"+
              "  where poduzece = ? "+
              " and   sifskla   = ? "+
              " order by 1,2";

       try
       {
          java.sql.PreparedStatement stmt_read = this.con.prepareStatement(sql);
          stmt_read.setInt(1, Integer.parseInt(this.w_poduzece.trim()));
          stmt_read.setInt(2, Integer.parseInt(w_sifskla.trim()));
          ResultSet rs = stmt_read.executeQuery();
          if (rs.next())
          {
             this.w_nazskla =  rs.getString("nazskla").trim();
             rs.close();
             stmt_read.close();
             return true;
          }
          else
          {
             this.w_nazskla = " Skaldiste nestalooooo ";
             return false;
          }


       } // end of try
       catch(Exception sqle)
       {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
             return true;
       }
    }

/**
 * Reads tchk rows for program Vp04p01 in key order and assigns them by position alone: row 1
 * status to w_daliukupno, row 2 to Pdv_broj_na2, rows 3 to 7 skipped, rows 8 to 12 to the comment,
 * closing-text, account, unit and window switches. Adding or removing a row shifts every later
 * meaning; missing rows keep their defaults, and a non-numeric value stops the rest.
 */
private boolean read_chk()
  {
      String sql =
      "select * from tchk" +
      " where  poduzece     = ? "+
      " and program  = 'Vp04p01' "+
      " order by 1,2,3 ";

         System.out.println("-------------"+sql);
      try
      {
         java.sql.PreparedStatement stmt_read = this.con.prepareStatement(sql);
         stmt_read.setInt(1, Integer.parseInt(this.w_poduzece.trim()));
         ResultSet rs = stmt_read.executeQuery();
         if (rs.next())
         {
              this.w_daliukupno        = rs.getInt("status");
         }
         //--
         if (rs.next())
         {
              this.Pdv_broj_na2        = Integer.parseInt(rs.getString(5));
         }
         //--------------------------
         if (rs.next())
         {

         }
         //--
         if (rs.next())
         {

         }
         //--
         if (rs.next())
         {

         }
         //--

         if (rs.next())
         {
         }
         //--
         if (rs.next())
         {
         }
         //--
         if (rs.next())
         {
             this.w_dali_komentar    = Integer.parseInt(rs.getString(5));
         }
         //--------------------------
         if (rs.next())
         {
             this.w_dali_komentar_kraj    = Integer.parseInt(rs.getString(5));
         }
         //--------------------------
         if (rs.next())
         {
              this.w_dalizirorac        = Integer.parseInt(rs.getString(5));
         }
         //--
         if (rs.next())
         {
              this.dali_pm        = Integer.parseInt(rs.getString(5));
         }

         //--
         if (rs.next())
         {
              this.w_desni_prozor        = Integer.parseInt(rs.getString(5));
         }
         
         
         
          rs.close();
          stmt_read.close();


       } // end of try
       catch(Exception sqle)
       {
          System.out.println("----greskaaaa---------");
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
       }
       return true;
    }
   /**
    * Reads the tax type's name and dalipdv, with the code inserted into the SQL text; without a
    * row, w_dalipdv keeps its previous value, 1 by default.
    */
   private boolean citaj_obracpp(String w_obracpp )
    {
       String sql =
      "select sifobrac,         nazobrac ,        dalipdv   from tobracpp  where poduzece = ? "+
      "   and sifobrac = "+w_obracpp.trim()+
      " order by 1,2";

       try
       {
          java.sql.PreparedStatement stmt_read = this.con.prepareStatement(sql);
          stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
          ResultSet rs = stmt_read.executeQuery();
          if (rs.next())
          {
             this.w_nazobracpp = rs.getString("nazobrac");
             this.w_dalipdv    = rs.getInt("dalipdv");

          }
          else
          {
             this.w_nazobracpp = "Tip obracuna poreza misteriozno nestao !! ";
          }
          rs.close();
          stmt_read.close();

       } // end of try
       catch(Exception sqle)
       {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
       }

       return true;
    }

    /**
     * Returns the sifra text from tcheck for company, program and id, or an empty string when no
     * row exists or the query fails; callers parse it, so an empty result ends in their catch and
     * default.
     */
    private String GetCheck(String pod,String prog,String id)

    {

        String val= "";
        try
       {
             String sql =
              " select * from tcheck "+
              "  where poduzece     = ? "+
              "   and program  = ? "+
              "   and id  = ? ";

             System.out.println(sql);
             java.sql.PreparedStatement stmt_read1 = this.con.prepareStatement(sql);
             stmt_read1.setInt(1, Integer.parseInt(pod.trim()));
             stmt_read1.setString(2, prog.trim());
             stmt_read1.setString(3, id.trim());
             ResultSet rs1     = stmt_read1.executeQuery();
             if (rs1.next())
             {
                val= rs1.getString("sifra");
             }
             System.out.println("GetCheck = "+val);
             rs1.close();
             stmt_read1.close();


       } // end of try
       catch(Exception sqle)
       {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
       }
       return val;
    }

  /**
   * Overrides the logo file, size, position and offset from the tlogo row for company and
   * warehouse, with the file under resources/. It then adds POMAK_JPG to pomak_adr, so 10 and 5
   * give 15; a failed POMAK_JPG read leaves pomak_adr unchanged.
   */
  private boolean citaj_logo()
  {
          try
          {
             String sql =
            "select *    "+
            " from tlogo  "+
            " where poduzece = ? "+
            " and   oj       = ? ";
            java.sql.PreparedStatement stmt_read = this.con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(this.w_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(this.w_skladiste.trim()));
             ResultSet rs = stmt_read.executeQuery();
             if (rs.next())
             {
                this.logoFile =    "resources/"+rs.getString("filelong").trim();
                this.logoX   =     rs.getString("logoxl").trim();
                this.logoY   =     rs.getString("logoyl").trim();
                this.logoposX=     rs.getString("logoposxl").trim();
                this.logoposY=     rs.getString("logoposyl").trim();
                this.logoOfset =   rs.getString("logoofsetl").trim();
                this.pomak_adr  =   Fun.myGetInt( rs,"pomak_adr");
                }
             rs.close();
             stmt_read.close();
          }
          catch(Exception sqle)
          {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
          }

             try
             {
                int w_pomak_jpg = Integer.parseInt(Fun.GetCheck(this.con,w_poduzece,"Vp04p01","POMAK_JPG").trim());
                 this.pomak_adr   =   this.pomak_adr + w_pomak_jpg  ;
             }
             catch(Exception ep)
             {
              int i = 0;
             }
           return true;
  }
  /**
   * Replaces the default signature line with the value of tkomentar row 1 for program
   * Vp04p01_1.potpis, if that row is present.
   */
  private boolean citaj_potpis()
  {
          try
          {
             String sql =
             "select "+
             " poduzece,"+
             "   program ,"+
             "   redni   ,"+
             "   opis    ,"+
             "   brredova,"+
             "   vrijednost "+
             "    from tkomentar where "+
             "      poduzece = ? "+
             " and program  = 'Vp04p01_1.potpis'"+
             " and redni    =  1"
             ;
         
           Fun.MyDebug("-----"+sql);
           java.sql.PreparedStatement stmt_read = this.con.prepareStatement(sql);
           stmt_read.setInt(1, Integer.parseInt(this.w_poduzece.trim()));
           ResultSet rs = stmt_read.executeQuery();
             if (rs.next())
             {
                 this.tractxt_potpis = Fun.myGetString(rs,"vrijednost");
             }
             rs.close();
             stmt_read.close();
          }
          catch(Exception sqle)
          {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
          }

           return true;
  }

  /**
   * Draws the operator's signature image under the page content, at x from POTPIS_X and at height
   * kraj_podataka, sized by POTPIS_A and POTPIS_B, each 0 when unset. With no tauthor row for the
   * operator it returns without drawing.
   */
  private void potpis_oper(String[] args,float kraj_podataka)
  {
  try
   {
      BaseFont wtimes    = BaseFont.createFont(this.fontpath, "Cp1250", true );
      com.lowagie.text.Font cour8    = new com.lowagie.text.Font(wtimes, 8, com.lowagie.text.Font.NORMAL);
      com.lowagie.text.Font cour10   = new com.lowagie.text.Font(wtimes, 10, com.lowagie.text.Font.NORMAL);
      com.lowagie.text.Font cour12   = new com.lowagie.text.Font(wtimes, 12, com.lowagie.text.Font.NORMAL);
      com.lowagie.text.Font cour12b  = new com.lowagie.text.Font(wtimes, 12, com.lowagie.text.Font.BOLD);
      com.lowagie.text.Font cour14b  = new com.lowagie.text.Font(wtimes, 14, com.lowagie.text.Font.BOLD);
      com.lowagie.text.Font cour_naslov_b  = new com.lowagie.text.Font(wtimes, 22, com.lowagie.text.Font.BOLD);
     // getDirectContentUnder places the image beneath the text already on the page.
     PdfContentByte    cb   = writer.getDirectContentUnder();
       String          logoFile  = "";
       String          logoX     = "";
       String          logoY     = "";
       String          logoposX  = "";
       String          logoposY  = "";
       String          logoOfset = "";

    float x =50;
    float y =kraj_podataka;
    float a = 100;
    float b = 50;


       try
          {
             String sql =
            "select "+
            "            kor_ime "+
            ",ime "+
            ", oib, filepotpis   from tauthor   where "+
            "        poduzece  = ? "+
            " and  kor_ime = ?";


            java.sql.PreparedStatement stmt_read = this.con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(this.w_poduzece.trim()));
            stmt_read.setString(2, this.w_operater);
             ResultSet rs = stmt_read.executeQuery();
             if (rs.next())
             {
                logoFile =    "resources/"+Fun.myGetString(rs,"filepotpis").trim();
             }
             else
              return;
             rs.close();
             stmt_read.close();
          }
          catch(Exception sqle)
          {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
          }

           try
           {x = Float.parseFloat( GetCheck(this.w_poduzece,"Vp03p01_6","POTPIS_X").trim());}
           catch(Exception sqle)
           {x = 0;}

           try
           {y = Float.parseFloat( GetCheck(this.w_poduzece,"Vp03p01_6","POTPIS_Y").trim());}
           catch(Exception sqle)
           {y = 0;}
           try
           {a = Float.parseFloat( GetCheck(this.w_poduzece,"Vp03p01_6","POTPIS_A").trim());}
           catch(Exception sqle)
           {a = 0;}
           try
           {b = Float.parseFloat( GetCheck(this.w_poduzece,"Vp03p01_6","POTPIS_B").trim());}
           catch(Exception sqle)
           {b = 0;}
           

           try
           {
             Image          jpeg = Image.getInstance(logoFile);
            // The vertical position is taken from kraj_podataka here, after POTPIS_Y was read
            // above.
            y = kraj_podataka;

             jpeg.scaleToFit(a,b);
             cb.addImage(jpeg, jpeg.scaledWidth(), 0 ,0, jpeg.scaledHeight(), x, y);
           }
           catch(Exception e)
           {e.printStackTrace();}


   } // end of try
    catch(Exception e)
    {
    e.printStackTrace();
    }
}
/**
 * Draws the stamp image from the tlogo row's stamp columns, at the configured x and size and at
 * height kraj_podataka; without a row it returns without drawing.
 */
private void pecat(String[] args,float kraj_podataka)
  {
  try
   {
      BaseFont wtimes    = BaseFont.createFont(this.fontpath, "Cp1250", true );
      com.lowagie.text.Font cour8    = new com.lowagie.text.Font(wtimes, 8, com.lowagie.text.Font.NORMAL);
      com.lowagie.text.Font cour10   = new com.lowagie.text.Font(wtimes, 10, com.lowagie.text.Font.NORMAL);
      com.lowagie.text.Font cour12   = new com.lowagie.text.Font(wtimes, 12, com.lowagie.text.Font.NORMAL);
      com.lowagie.text.Font cour12b  = new com.lowagie.text.Font(wtimes, 12, com.lowagie.text.Font.BOLD);
      com.lowagie.text.Font cour14b  = new com.lowagie.text.Font(wtimes, 14, com.lowagie.text.Font.BOLD);
      com.lowagie.text.Font cour_naslov_b  = new com.lowagie.text.Font(wtimes, 22, com.lowagie.text.Font.BOLD);
     PdfContentByte    cb   = writer.getDirectContentUnder();
       String          logoFile  = "";
       String          logoX     = "";
       String          logoY     = "";
       String          logoposX  = "";
       String          logoposY  = "";
       String          logoOfset = "";

    float x =50;
    float y =kraj_podataka;
    float a = 100;
    float b = 50;


       try
          {
      String sql =
            "select *    "+
            " from tlogo  "+
            " where poduzece = ? "+
            " and   oj       = ? ";

            java.sql.PreparedStatement stmt_read = this.con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(this.w_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(this.w_skladiste.trim()));
             ResultSet rs = stmt_read.executeQuery();
             if (rs.next())
             {
                logoFile =    "resources/"+rs.getString("filepecat").trim();
                logoX   =     rs.getString("logoxp").trim();
                logoY   =     rs.getString("logoyp").trim();
                logoposX=     rs.getString("logoposxp").trim();
                logoposY=     rs.getString("logoposyp").trim();
                logoOfset =   rs.getString("logoofsetp").trim();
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
          catch(Exception sqle)
          {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
          }

   try
{
    a = Float.parseFloat(logoX);
    b = Float.parseFloat(logoY);
    x = Float.parseFloat(logoposX);
    y = Float.parseFloat(logoposY);
}
catch(Exception e)
{
 e.printStackTrace();
}


           try
           {
             Image          jpeg = Image.getInstance(logoFile);
            y = kraj_podataka;

             jpeg.scaleToFit(a,b);
             cb.addImage(jpeg, jpeg.scaledWidth(), 0 ,0, jpeg.scaledHeight(), x, y);
           }
           catch(Exception e)
           {e.printStackTrace();}

   } // end of try
    catch(Exception e)
    {
    e.printStackTrace();
    }
}
        /**
         * Returns an operator's display name by company and login, or an empty string when absent
         * or on error; it is static and uses its own connection, so it works without an instance.
         */
        public static String citaj_oper(String poduzece,String oper)
        {
          try
          {
             Connection con0 = IniXml.getConnection();
             String rezult = "";
             String sql =
            "select "+
            "            kor_ime "+
            ",ime "+
            ", oib   from tauthor   where "+
            "        poduzece  = ? "+
            " and  kor_ime = ?";


             java.sql.PreparedStatement stmt_read = con0.prepareStatement(sql);
             stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
             stmt_read.setString(2, oper);
             ResultSet rs = stmt_read.executeQuery();
             if (rs.next())
             {
                rezult = Fun.myGetString(rs,"ime").trim();
             }
             rs.close();
             stmt_read.close();

             return rezult;
          }
          catch(Exception sqle)
          {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
             return "";
          }

         }

  /**
   * Builds the newline-separated payment text for the 2D barcode: header, currency, a 15-digit
   * amount, payer name and two address lines, recipient name and two address lines, account,
   * model, reference, purpose code and description. The payer is read first from iosi_sifpart and
   * the company second, because each citaj_partnera call overwrites the w_ fields.
   */
  public String pripremi_3d_bc(double za_naplatu)
  {   
      
      String rezult  = "";
      this.citaj_partnera(this.iosi_sifpart);// trebaju  this.w_           
      String lf = "\n";
      String zaglavlje         =         "HRVHUB30"+lf;
      String valuta            =         "EUR"+lf;
      // The amount is written in cents, padded to 15 digits, so 42.19 becomes 000000000004219.
      String iznos             =         this.zero_pad(Fun.round(za_naplatu,2),15)+lf;
      String naziv_uplatitelja =         this.w_nazpart1.trim()+" "+this.w_nazpart2.trim();
      // The payer name is limited to 30 characters, each address line to 27 and the description to
      // 35.
      if(naziv_uplatitelja.length()>30)
      {
          naziv_uplatitelja = naziv_uplatitelja.substring(0,30);
      }
      naziv_uplatitelja        = naziv_uplatitelja+lf;
      String adresa_uplatitelja=         this.w_ulpart.trim();
      String adresa_uplatitelja1="";
      // The second payer line is filled only when the street is non-empty and the place code is
      // not 9999.
      if(adresa_uplatitelja.compareTo("") != 0 && this.w_opcina.trim().compareTo("9999") != 0  )
         adresa_uplatitelja1 = this.w_opcina.trim()+" "+this.w_nazmje.trim();
      
      if(adresa_uplatitelja.length()>27)
      {
          adresa_uplatitelja = adresa_uplatitelja.substring(0,27);
      }
      if(adresa_uplatitelja1.length()>27)
      {
          adresa_uplatitelja1 = adresa_uplatitelja1.substring(0,27);
      }
      adresa_uplatitelja       = adresa_uplatitelja+lf;
      adresa_uplatitelja1       = adresa_uplatitelja1+lf;
      
      // The reference is the payer code, a dash and the document number.
      String pnb_odobrenja     =         this.iosi_sifpart.trim()+"-"+this.w_brojizd.trim()+lf;
      this.citaj_partnera(this.w_poduzece);
      String naziv_primatelja  =         this.w_nazpart1.trim()+lf;
      String adresa_primatelja =         this.w_ulpart.trim()+lf;
      String adresa_primatelja1 =         this.w_opcina.trim()+" "+this.w_nazmje.trim()+lf;
      String w_ziro_racun_izdavatelja = this.w_zirorac;
      String racun_odobrenja = "";
      // s_ziro_gla, when set, takes precedence over the company account read just above.
      if(this.s_ziro_gla.trim().length()>0)
      {
          racun_odobrenja = this.s_ziro_gla.trim();
      }
      else 
      {
          racun_odobrenja = this.w_zirorac;
      }
      racun_odobrenja = racun_odobrenja+lf;
      String model_odobrenja    = "HR00"+lf;
      String stat_ob            ="OTHR"+lf;
      String opis_placanja      = this.w_opis_3d;
      if(opis_placanja.length()>35)
      {
          opis_placanja = opis_placanja.substring(0,35);
      }
      opis_placanja = opis_placanja+lf;
      String text               = zaglavlje+
                                    valuta+
                                    iznos+
                                    naziv_uplatitelja+
      adresa_uplatitelja+adresa_uplatitelja1+
      naziv_primatelja+
      adresa_primatelja+adresa_primatelja1+
      racun_odobrenja+
      model_odobrenja+
      pnb_odobrenja+
      stat_ob+
      opis_placanja;
            try
   {
        // The text is converted through its ISO-8859-2 bytes by Fun.ToCZS; on failure the
        // unconverted text is returned.
        text = new String(Fun.ToCZS(text.getBytes("ISO-8859-2") ));
   }
    catch(Exception e)
    {
     
    }

      return text;
      
  }
  /**
   * Formats with two decimals, removes both the comma and the dot so any locale yields plain
   * digits, then left-pads with zeros: for length 15, 1234.5 becomes 1234.50, then 123450, then
   * 000000000123450. Results already longer are returned unpadded.
   */
  private String zero_pad(double iznos,int duzina)
  {
      DecimalFormat  fiznos     = new DecimalFormat("########0.00");
      String result = "";
      result  = fiznos.format(iznos).trim().replace(",","").replace(".","");
      while(result.length()<duzina)
      {
          result = "0"+result;
          
      }
      
      return result;
  }
    /**
     * Returns the barcode with the highest oid for the article, or an empty string when none
     * exists or the query fails.
     */
    private String GetBarcode(int w_sifart)
    {

        String barcode= "";
       try
       {
             String sql =
            "select "+
            "            barcode "+
            " from tbarcod  "+
            " where "+
            "        poduzece  = ? " +
            " and sifart    = ? " +" order by oid desc ";
            java.sql.PreparedStatement stmt_read = this.con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(this.w_poduzece.trim()));
            stmt_read.setInt(2, w_sifart);
             ResultSet rs = stmt_read.executeQuery();
             if (rs.next())
             {
              barcode =  Fun.myGetString(rs,"barcode");            
             }
             else
             {
              barcode =  "";
             }
             rs.close();
             stmt_read.close();



       } // end of try
       catch(Exception sqle)
       {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
       }

       return barcode;
    }  
    
    /**
     * Entry point: constructing the object produces and opens the file, and the inner try discards
     * whatever wait throws.
     */
    public static void main(String[] args)
    {
       try
       {
       Vp03p01_ponuda tf = new Vp03p01_ponuda(args);

       try
       {  tf.wait(100); }
       catch (Exception e)
       {
       }
       }
       catch (Exception e)
       {
       e.printStackTrace();
       System.out.println("Error in main");
       }
    }
}
