/*
 * Renders one issue document as an A5 PDF with iText. The constructor reads IniXml settings,
 * connects over JDBC, creates a uniquely named PDF, opens the Document with a MyPageEvents footer
 * handler, runs Report0, then passes the still-open writer and document to Mp41p02f_41.main.
 * Report0 writes two tables per line item, adds up totals and a per-rate tax array, then prints
 * totals, tax recap, payment method, a QR image and a signature row. PageHead draws the page
 * header from a second copy of the line query, on the first line and after each page break.
 * Methods share state through public fields; PageHead sets w_dali_obracun_pdv, which Report0 reads
 * while adding up.
 */
package hr.obradex.mpvp.mp41p02f;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.kasatrg.qr_test.QR_Printer;
import hr.obradex.util.Fun;
import hr.obradex.util.FunRacun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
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

/**
 * All work runs from the constructor: it needs ten positional arguments, and args[7] also names
 * the PDF and the not-found title. Most fields are public and are filled as side effects of the
 * citaj_ readers, so the order of calls in Report0 and PageHead decides which values a cell shows.
 */
public class Mp41p02f_31
{
 /**
  * Created in the constructor as an A5 page and bound to writer before open(); Report0, PageHead
  * and every fitsPage check use this single document and writer pair.
  */
 Document document  = null;
 PdfWriter writer;

 /**
  * Connection and path settings are filled from IniXml with "N/A" as the default, so an absent key
  * yields the literal text "N/A" rather than an empty string.
  */
 public  String databaseDirectory = ""; 
 public  String sNameOfPdf        = ""; 
 public  String acrobatpath       = ""; 
 public  String pdfDirectory      = ""; 
 public  String dbDriver          = ""; 
 public  String dbUrl             = ""; 
 public  String dbUser            = ""; 
 public  String dbPassword        = ""; 
 /**
  * The six logo settings are first read from IniXml and then replaced by citaj_logo whenever tlogo
  * has a row for this poduzece and trgovina; PageHead parses four of them as floats.
  */
 public  String logoFile          = ""; 
 public  String logoX             = ""; 
 public  String logoY             = ""; 
 public  String logoposX          = ""; 
 public  String logoposY          = ""; 
 public  String logoOfset         = ""; 

 public  String fontpath          = "";
 public  String potpisfontpath    = "";
 /**
  * Parsed from logoOfset right after citaj_logo; it is the default offset of every getTableNaslov
  * table and, plus pomak_jpg, of the R-1/R-2 row. If neither IniXml nor tlogo supplies a number,
  * the parse throws NumberFormatException out of the constructor before the PDF is opened.
  */
 public  float  F_logoOfset;

 public Connection con;
 /**
  * Prefix for File.createTempFile, so each run writes a new file such as Rac_MP_ followed by a
  * generated part and ".pdf", instead of overwriting an earlier one.
  */
 public  String naziv_cjenika = "Rac_MP_";
 /**
  * Copies of the constructor arguments, kept as strings; w_poduzece, w_trgovina, w_sifskla,
  * w_godina and w_brojizd are bound into the queries, and PageHead may change w_tipizda to "2".
  */
 public  String w_poduzece    = "0";
 public  String w_nivo        = "0";
 public  String w_skladiste   = "0";
 public  String w_trgovina    = "0";
 public  String w_godina      = "0";
 public  String w_status      = "0";
 public  String w_operater    = "" ;
 public  String w_sifskla     = "" ;
 public  String w_brojizd     = "" ;
 public  String w_tipizda     = "" ;
 public  int    w_tipiz       = 0;
 /**
  * Partner fields filled by citaj_partnera; PageHead calls it several times, so they hold
  * whichever partner was read last. w_tipira chooses the R-1 or R-2 title and the PDV flag.
  */
 public  String w_nazpart1    = "" ;
 public  String w_nazpart2    = "" ;
 public  String w_ulpart      = "" ;   
 public  String w_opcina      = "";
 public  String w_zirorac     = "";
 public  String w_pdv         = "";
 public  String w_oib         = "";
 public  int    w_tipira      = 0;
 public  int    w_drzava      = 0;
 public  String w_nazmje      = "";
 public  String w_naztrg      = "";
 public  String w_nazskla     = "";
 public  String w_nazobracpp  = "";
 public  String w_nazprom     = "";
 /**
  * Boxed per-line values, used only to format the current line's cells; they are rebuilt from the
  * result set for every line.
  */
 public  Double w_kolicina    = new Double(0);
 public  Double w_vpcije      = new Double(0);
 public  Double w_vpvrije     = new Double(0);
 public  Double w_rabvrije    = new Double(0);
 public  Double w_porez       = new Double(0);
 public  Double w_porvrije    = new Double(0);
 public  Double w_zanaplatu   = new Double(0);
 public  Double w_zavtro1     = new Double(0);
 public  Double w_zavtro2     = new Double(0);
 public  Double w_zavtro3     = new Double(0);


 /**
  * Primitive per-line values read from the current row; Report0 adds them into the k1_ totals and
  * then resets them to zero at the end of each line.
  */
 public  double k_kolicina    = 0;
 public  double k_vpcije      = 0;
 public  double k_vpvrije     = 0;
 public  double k_rabvrije    = 0;
 public  double k_porez       = 0;
 public  double k_porvrije    = 0;
 public  double k_zanaplatu   = 0;
 public  double k_osnovica    = 0;
 

 /**
  * Document totals. Only lines whose article ambalaza is "R", "r" or "U" add to them, so other
  * lines still print but do not count toward UKUPNO or the tax recap.
  */
 public  double k1_kolicina    = 0;
 public  double k1_vpcije      = 0;
 public  double k1_vpvrije     = 0;
 public  double k1_rabvrije    = 0;
 public  double k1_porez       = 0;
 public  double k1_osnovica    = 0;
 public  double k1_porvrije    = 0;
 public  double k1_zanaplatu   = 0;
 public  double k1_osnovica0   = 0;
 public  double k1_osnovica10  = 0;
 public  double k1_osnovica22  = 0;
 public  double k1_osnovica23  = 0;
 public  double k1_pet         = 0;

 public  double k_zavtro       = 0;
 public  double k_zavtro1      = 0;
 public  double k_zavtro2      = 0;
 public  double k_zavtro3      = 0;

 /**
  * Page-header text from tracgla: with w_daliglava 0 PageHead draws the logo image, otherwise it
  * prints w_glava as a bold text row.
  */
 public  String w_glava        = "";
 public  int    w_daliglava    = 0;

 /**
  * Texts from traccfg: w_prije is printed under each page header, w_poslije after the QR image,
  * and w_zag in the footer, each only when its dali flag is 1.
  */
 public  String w_prije        = "";
 public  String w_poslije      = "";
 public  String w_zag          = "";
 
 public  int    w_daliprije    = 0;
 public  int    w_daliposlije  = 0;
 public  int    w_dalizag      = 0;

 public  String k_ozrab       = "" ;
 public  String k_oztros1     = "" ;
 public  String k_oztros2     = "" ;
 public  String k_oztros3     = "" ;
 /**
  * Read from tcheck POMAK; it raises the footer lines and is passed as the extra margin to
  * fitsPage for the recap tables, so a larger value breaks those tables to a new page earlier.
  */
 public  int    pomak_strane = 0 ;
 public  String w_nazplac   = "";
 
 /**
  * Title word for the header; PageHead replaces it with Koja_izdatnica unless w_tipizda is "5",
  * and with "Izdatnica " when the document has no invoice number.
  */
 public  String w_naziv_dokumenta = "RA\u010cUN";
 /**
  * Replaced on the first line by sifpart, a dash and w_brojizd, for example partner 1203 and issue
  * 45 give "1203-45".
  */
 public  String w_pozivnabroj = "partner-ra\u010dN";

 public  int wbrojac  = 0 ;
 public  int ppppp     = 0;

 /**
  * Shared loop counter: getPorezi and the recap loop in Report0 both run it from 0 to 29.
  */
 public  int i = 0 ;

 public  double pom_calc    = 0;


 /**
  * Default signature row; citaj_potpis replaces it with the tkomentar value when a row exists.
  */
 public  String tractxt_potpis = "        Fakturirao                                                                                                  Direktor ";
 public  String tractxt_kupac  = "";

 /**
  * 0 keeps the date block right-aligned and the partner block left-aligned; 1 swaps the two sides.
  */
 public  int    w_desni_prozor   = 0;
 public  int    pomak_desno      = 0;
 public  int    pomak_adr        = 0;
 public  int    pomak_jpg        = 0;

 /**
  * Set from Fun.GetChk; when 1 the line query drops its kolizl <> 0 condition, so zero-quantity
  * lines are printed too.
  */
 int  dali_kolicina_0            = 0;
 /**
  * Set by PageHead on every call: 0 when w_tipira is 3, else 1. Report0 reads it to fill the
  * per-rate tax array and to print the recap frame.
  */
 int  w_dali_obracun_pdv         = 0;
 /**
  * oznfis of the payment method from the first line; PageHead prints the payment-term and poziv na
  * broj rows only when it is "T".
  */
 String tvrplac_oznfis           = "";
 /**
  * brojfak of the first line. When it is 0, PageHead prints the document as an izdatnica, titles
  * it with brojizd and shows datizd-based wording.
  */
 int    w_broj_racuna            = 0;
 /**
  * Divisor applied to most font sizes and many offsets, e.g. 8 / 1.6 gives a 5-point font and -10
  * / 1.6 an offset of -6.25.
  */
 public  float  w_srink          = (float) 1.6;

 /**
  * Built in stages: zki and date on the first line, the time before PageHead, and the amount after
  * all lines are totalled; the finished text is what the QR image encodes.
  */
 public String TEXT_BC_QR =  ""; 
 boolean  prvi_prolaz            = true;
 /**
  * datizd text of the first line, reused for the currency date of the total. With no lines it
  * stays empty, the substring call throws, and Report0's catch ends the report.
  */
 public String ddd_datizd       = "";

 /**
  * Takes ten positional arguments as listed below; fewer than ten throws
  * ArrayIndexOutOfBoundsException before any setting or connection is made.
  */
 public Mp41p02f_31(String  args[])
 {
  //
  // 0 poduzece 
  // 1 nivo 
  // 2 skladiste 
  // 3 trgovina
  // 4 godina
  // 5 status
  // 6 operater
  // 7 sifra skladista
  // 8 broj izdatnice
  // 9 tip izdatnice
  //
  w_poduzece    = args[ 0];
  w_nivo        = args[ 1];
  w_skladiste   = args[ 2];
  w_trgovina    = args[ 3];
  w_godina      = args[ 4];
  w_status      = args[ 5];
  w_operater    = args[ 6];
  w_sifskla     = args[ 7];
  w_brojizd     = args[ 8];
  w_tipizda     = args[ 9];

  try 
  {
  // Loads the configuration into IniXml.opcije; a failure is only printed, and the following get
  // calls then run against whatever that leaves.
  IniXml.IniXml(); // Citaj ini file
  }
  catch (Exception ep)
  {
   ep.printStackTrace();
  }

  databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
  pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
  acrobatpath       = IniXml.opcije.get("acrobatpath","N/A"); 
  dbDriver          = IniXml.opcije.get("dbDriver","N/A");
  dbUrl             = IniXml.opcije.get("dbUrl","N/A");
  dbUser            = IniXml.opcije.get("dbUser","N/A");
  dbPassword        = IniXml.opcije.get("dbPassword","N/A");
  fontpath          = IniXml.opcije.get("fontpath","N/A");
  potpisfontpath    = IniXml.opcije.get("potpisfontpath","N/A");



    // Poveži se na bazu
  try 
  {
  String databaseDriverName = dbDriver;
  // Loads the JDBC driver class by name before DriverManager is asked for a connection. If it
  // fails, con stays null and every later query fails inside its own catch, so the PDF is produced
  // with fallback texts.
  Class.forName(databaseDriverName).newInstance();
  con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
  } 
  catch (Exception sqle)
  {
   sqle.printStackTrace();
   System.out.println(sqle.getMessage());
  }
  
  // Fixed name kept only if the temporary file cannot be created; otherwise it is replaced by the
  // temp file's canonical path.
  sNameOfPdf = pdfDirectory+naziv_cjenika + "-"+args[7].trim()+".pdf";

  File pdffile3 = new File(pdfDirectory);
  File pdffile1 = new File(naziv_cjenika); 

  try {
   
   // createTempFile adds a unique part between prefix and suffix in pdfDirectory, so parallel runs
   // for the same store do not collide.
   pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
   sNameOfPdf   = pdffile1.getCanonicalPath();
  }
  
  catch (Exception sqle)
  {
   sqle.printStackTrace();
   System.out.println(sqle.getMessage());
  }


  // Read after connecting so that citaj_logo, which needs con, can overwrite these with the A5
  // columns of tlogo.
  logoFile          = IniXml.opcije.get("logoFile","N/A");
  logoX             = IniXml.opcije.get("logoX","N/A");
  logoY             = IniXml.opcije.get("logoY","N/A");
  logoposX          = IniXml.opcije.get("logoposX","N/A");
  logoposY          = IniXml.opcije.get("logoposY","N/A");
  logoOfset         = IniXml.opcije.get("logoOfset","N/A");

  citaj_logo();

  F_logoOfset = Float.parseFloat(logoOfset);
  try 
  {
   // A5 page with 13-point margins on all sides; every table width below is a percentage of that
   // text width.
   document = new Document(PageSize.A5,13,13,13,13);
   try
   {
   // POMAK_JPG from tcheck shifts the R-1/R-2 row; an empty or non-numeric value gives 0.
   pomak_jpg     = Integer.parseInt(GetCheck(w_poduzece,"Mp41p01_1","POMAK_JPG").trim());
     } catch (Exception sqle) { pomak_jpg     =0 ;}



  // The writer and page events must be set before document.open(), because iText fires
  // onOpenDocument during open and MyPageEvents creates its font and template there.
  writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

  // dodaj event za strane
  MyPageEvents events = new MyPageEvents();
  writer.setPageEvent(events);
  document.addAuthor("Primjer Soft d.o.o.");
  document.addCreator("Mp/Vp.java ver. 1.04");
  document.addSubject(Fun.Convert("Ra\u010cun"));
  document.open();

  // ispiši ga
  Report0(args);
  
  // Receives the same arguments and the document that Report0 left open, after all invoice content
  // has been added.
  Mp41p02f_41.main(args,writer,document,sNameOfPdf);

  }
  catch(Exception e)
  { e.printStackTrace();}

 }


 /**
  * Writes the whole invoice body. It first loads layout switches, then runs the line query twice:
  * rs drives the lines, and rs1 is only handed to PageHead. Any exception not caught locally ends
  * the body through the outer catch, leaving whatever was already added in the document.
  */
 private void Report0(String[] args) 
 {
  try 
  {
  
  // provjeri pomak strane 
  try
  {
   // GetCheck returns "" when tcheck has no POMAK row, so the parse fails and the shift falls back
   // to 0.
   pomak_strane     = Integer.parseInt(GetCheck(w_poduzece,"Mp41p01","POMAK").trim());
  } catch (Exception sqle) { pomak_strane=0 ;}

  try
  {
   dali_kolicina_0     = Fun.GetChk(con,w_poduzece,"Mp41p01",16) ;
  } catch (Exception sqle) { dali_kolicina_0=0 ;}


  try
  {

   // Reads the before, after and footer texts for this poduzece and trgovina; a null flag makes
   // parseInt throw, and the fields not yet read keep their defaults.
   ResultSet rs =  FunRacun.citaj_traccfg(con, Integer.parseInt(w_poduzece),Integer.parseInt(w_trgovina));
   if (rs.next())
   {
    w_prije = rs.getString("prije".trim());
    w_poslije = rs.getString("poslije".trim());
    w_zag = rs.getString("zag".trim());
    w_daliprije = Integer.parseInt(rs.getString("daliprije".trim()));
    w_daliposlije = Integer.parseInt(rs.getString("daliposlije".trim()));
    w_dalizag = Integer.parseInt(rs.getString("dalizag".trim()));
   }
   rs.close();

  }
  catch (Exception sqle) 
   {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
   }


  try
  {

   // tracgla decides whether the page header shows the logo image (daliglava 0) or the glava text.
   String sql=    "select *" +
            "    from tracgla "     +
            "  where poduzece = ? " +
            " and   oj       = ? ";
    PreparedStatement stmt_read = pripremi(sql, w_poduzece.trim(), w_trgovina.trim());
    ResultSet rs = stmt_read.executeQuery();
    if (rs.next())
     {
      w_daliglava = Integer.parseInt(rs.getString("daliglava".trim()));
      w_glava = rs.getString("glava");
     }
     rs.close();
     stmt_read.close();
  }
  catch (Exception sqle) 
   {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
   }

  // Embeds the font from fontpath with Cp1250 so Croatian letters in data and labels render; all
  // body fonts derive from it.
  BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

  Font cour8 = new Font(wtimes, 8 / w_srink, Font.BOLD);
  Font cour10 = new Font(wtimes, 10/ w_srink, Font.NORMAL);
  Font cour10b = new Font(wtimes, 12/ w_srink, Font.BOLD);
  Font cour12b = new Font(wtimes, 12/ w_srink, Font.BOLD);
  Font poziv = new Font(wtimes, 12/ w_srink, Font.BOLD);
  // Per-rate accumulator indexed by the whole PDV percentage: column 2 is the base, column 3 the
  // tax.
  Object[][] porezi = getPorezi();
  Cell cell;
  
  // provjeri je li tipizda = 5 => filter po brojfak !!!!

String w_filter = " ";

  // Type 5 looks the document up by brojfak and all others by brojizd; in both cases the bound
  // value is w_brojizd.
  if (w_tipizda.compareTo("5")==0)
  {
   w_filter = " and   t1.brojfak    = ? " ;
  }
  else
  {
   w_filter = " and   t1.brojizd     = ? " ;
  }

String w_zki = "";
String w_jir = "";

 
// Holds no placeholder, so removing it leaves the parameter count unchanged.
String w_nula = " and   t2.kolizl <> 0  "; 
if (dali_kolicina_0 == 1)
{
 w_nula = "";
}


         // Joins header t1 to its lines t2, to the article t3 for ambalaza and to the payment
         // method t4 for oznfis and nazplac, ordered by line number brstaiz. Header columns repeat
         // on every row, which is why the first row alone feeds the QR text and page header.
         String sql="select t1.poduzece  "+  
                              ",t1.brojizd   "+  
                              ",t1.godizd    "+  
                              ",t1.datizd    "+   
                              ",t1.sifpart   "+  
                              ",t1.vlapart  "+  
                              ",t1.sifprom   "+  
                              ",t1.datfak    "+  
                              ",t1.brojfak   "+  
                              ",t1.sifskla   "+  
                              ",t1.statusdo  "+  
                              ",t1.obracpp   "+  
                              ",t1.tippart   "+  
                              ",t1.siftipk   "+  
                              ",t1.rabgla    "+   
                              ",t1.tipizda   "+  
                              ",t1.punidat   "+  
                              ",t1.sysdat    "+  
                              ",t1.datobr    "+  
                              ",t1.kamion    "+  
                              ",t1.autom   "+  
                              ",t1.rokdvo   "+  
                              ",t1.nacotp   "+  
                              ",t1.izdat   "+  
                              ",t1.komentar   "+  
                              ",t1.sifval   "+  
                              ",t1.siftrg   "+  
                              ",t1.bropri   "+  
                              ",t1.broobr   "+  
                              ",t1.oper "+  
                              ",t1.sat  "+  
                              ",t1.zki  "+  
                              ",t1.jir  "+  
                              ",t1.retry_num "+ 
                              ",t1.greska "+  
                              ",t1.paragon "+  
                              ",t1.zahtjev "+  
                              ",t1.odgovor "+  
                              ",t1.fistime "+ 

                              
                              ",t2.brstaiz  "+  
                              ",t2.sifart   "+  
                              ",t2.kolizl   "+  
                              ",t2.vpmarz   "+  
                              ",t2.vpcije   "+  
                              ",t2.vtroizvo "+   
                              ",t2.vporez1  "+   
                              ",t2.vporez2  "+   
                              ",t2.vporez3  "+   
                              ",t2.stopapos "+   
                              ",t2.stopafix "+   
                              ",t2.sifpor   "+   
                              ",t2.vrabat   "+   
                              ",t2.rabsta   "+   
                              ",t2.nazart   "+   
                              ",t2.jm       "+   
                              ",t2.broobr   "+   
                              ",t2.tip      "+   
                              ",t2.pet     "+ 
                                 "" +
                              ",t3.ambalaza   "+ 
                              ",t4.oznfis    "+ 
                              ",t4.nazplac    "+ 
                            " from tizdgla_mp t1 "+

                            " , tizdsta_mp t2 "+ // zbog cijena            
                            ", tartikli t3 " +    // zbog ambalaze    
                             ", tvrplac t4 " +    // zbog nacina placanja    
                            " where t1.poduzece    = ? "   +
                            " and   t2.poduzece    = ? "   +
                            " and   t3.poduzece    = ? "   +
                            " and   t4.poduzece    = ? "   +

                            " and   t1.sifskla     = ? "   +
                            " and   t2.sifskla     = ? "   +
                            w_nula +
                            " and   t1.godizd      = ? "   +
                            " and   t2.godizd      = ? "   +
                            " and   t1.brojizd     = t2.brojizd "          +
                            " and   t2.sifart      = t3.sifart  "          +
                            " and   t1.obracpp     = t4.sifplac  "          +
                            w_filter +
                            " order by  poduzece,godizd,brojizd,brstaiz ";

    Fun.MyDebug("PRT="+sql); 
    // Order must match the nine placeholders: four poduzece, two sifskla, two godina, then the
    // number from w_filter.
    String[] parametri = { w_poduzece.trim(), w_poduzece.trim(), w_poduzece.trim(), w_poduzece.trim(),
                           w_sifskla.trim(), w_sifskla.trim(), w_godina, w_godina, w_brojizd.trim() };
    PreparedStatement stmt = pripremi(sql, parametri);
    // A second, identical result set. The first PageHead call moves it to the first line of the
    // document and reads header fields from that row; later page headers reuse it. With no line
    // it prints the "not found" title instead.
    PreparedStatement stmt1 = pripremi(sql, parametri);
    ResultSet rs  = stmt.executeQuery();
    ResultSet rs1 = stmt1.executeQuery();
           // Grouping and decimal symbols come from the default locale; for example 1234.5 prints
           // with three decimals as quantity and two as amount.
           DecimalFormat f_kolicina    = new DecimalFormat("##,##0.000");
           DecimalFormat f_porez       = new DecimalFormat("#0.00");
           DecimalFormat f_iznos       = new DecimalFormat("######,##0.00");
           DecimalFormat f_rabat       = new DecimalFormat("####0.00");
           DecimalFormat f_rabatposto  = new DecimalFormat("##0.00");

           Table datatable = getTable();
           cell = new Cell(new Phrase(" ",cour10));
             
           // Running line number shown in the RB column, counted over the lines returned, starting
           // at 1.
           int w_broj_stavke = 0;
           // Local flag, so the first-line block runs once per report.
           boolean prvi_prolaz = true;
 
           // Each row yields two tables: one with number, code and name, then one with unit,
           // quantity, price, amount, discount, base, rate, PDV and total.
           while (rs.next()) 
           { 
             // Runs before the first line is written because PageHead reads w_broj_racuna,
             // tvrplac_oznfis and w_pozivnabroj, and the first PageHead must set
             // w_dali_obracun_pdv before the first line is added to the tax array.
             if (prvi_prolaz)
             {
           
              // ------------- qr 
              TEXT_BC_QR= "https://porezna.gov.hr/rn?zki="+Fun.myGetString(rs,"zki").trim()+"&";
              // Splits a yyyy-MM-dd text by position; the day is everything from index 8, so any
              // time part after the day stays attached. The date goes into the QR text as
              // yyyyMMdd.
              String ddd = rs.getString("datizd");
              String dday = ddd.substring(8);
              String dmonth = ddd.substring(5,7);
              String dyear = ddd.substring(0,4);
              ddd_datizd = ddd;
              TEXT_BC_QR = TEXT_BC_QR + "datv="+dyear+dmonth+dday+"_";


              // citaj vrijeme 
              String p_time = "  :  :  ";
              try
              {
               p_time = Fun.myGetString(rs,"sat").trim();
               // Left-pads sat to six digits, e.g. "93015" becomes "093015"; its first four
               // characters, "0930", are appended to the QR text. With the fallback text the first
               // four characters are "  : ".
               if   (p_time.length() == 1) { p_time = "00000"+p_time; }
               if   (p_time.length() == 2) { p_time = "0000"+p_time; }
               if   (p_time.length() == 3) { p_time = "000"+p_time; }
               if   (p_time.length() == 4) { p_time = "00"+p_time; }
               if   (p_time.length() == 5) { p_time = "0"+p_time; }
              }
              catch (Exception sqle)
              {
               p_time = "  :  :  ";
              }

              // ------------------ end qr

              TEXT_BC_QR = TEXT_BC_QR + p_time.substring(0,4)+"&";
               tvrplac_oznfis = Fun.myGetString(rs,"oznfis");
                   w_pozivnabroj = Fun.myGetString(rs,"sifpart").trim()+"-"+w_brojizd.trim();
              w_broj_racuna = Fun.myGetInt(rs,"brojfak");
             prvi_prolaz = false;
             PageHead(args,rs1);
             }
                w_broj_stavke++;
                datatable = getTable();
                // Rewritten for every line, so the "Plaćeno sa" row shows the payment method of
                // the last line read.
                w_nazplac = "("+Fun.myGetString(rs,"oznfis")+") - "+rs.getString("nazplac");
                try   
                {
               cell = new Cell(new Phrase(""+w_broj_stavke,cour8)); // redni broj
                }catch (Exception sqle) { cell = new Cell(new Phrase(" ",cour8)); }
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);

                try   
                {
                 cell = new Cell(new Phrase(rs.getString("sifart").trim(),cour8)); // 1.ozn.artikla
                }catch (Exception sqle) { cell = new Cell(new Phrase("Nema artiklaaaa!!",cour8)); }
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);

                try   
                {
                 cell = new Cell(new Phrase(rs.getString("nazart").trim(),cour8)); 
                 }catch (Exception sqle) { cell = new Cell(new Phrase("Nema jm !!",cour8)); }
                // Number and code take one column each and the name spans nine, filling 11 of the
                // 12 columns; setAutoFillEmptyCells pads the row.
                cell.setColspan(9);
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                datatable.addCell(cell);

                // Checked before adding, so on overflow the line starts a new page that first gets
                // a full PageHead.
                if (!writer.fitsPage(datatable)) 
                {
                  document.newPage();
                  PageHead(args,rs1);
                }
                
               // A negative offset pulls the table up against the previous one, here by 7 / 1.6 =
               // 4.375 points.
               datatable.setOffset(-7/ w_srink);
                document.add(datatable); 
                
                // Second row of the line: three empty columns under the number and code, then nine
                // value cells, which fill the twelve columns of getTable_1.
                datatable = getTable_1();

                cell = new Cell(new Phrase("",cour8)); 
                cell.setColspan(3);
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                datatable.addCell(cell);


                try   
                {
                 cell = new Cell(new Phrase(rs.getString("jm").trim(),cour8)); 
                }catch (Exception sqle) { cell = new Cell(new Phrase("Nema jm !!",cour8)); }

                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);

                try   
                {
                 w_kolicina = new Double(rs.getDouble("kolizl"));   // 3 količina
                 k_kolicina = rs.getDouble("kolizl");   // 3 količina
                                                                                    
                 cell = new Cell(new Phrase(f_kolicina.format(w_kolicina),cour8));      // 3. količina
                }catch (Exception sqle) { w_kolicina = new Double(0); cell = new Cell(new Phrase(" ",cour8)); }
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);

                try   
                {
                 w_vpcije = new Double(rs.getDouble("vpcije"));    // 4 bez poreza
                 k_vpcije = rs.getDouble("vpcije");
                 cell = new Cell(new Phrase(f_iznos.format(w_vpcije),cour8)); // 4 bez poreza
                }catch (Exception sqle) { cell = new Cell(new Phrase("??????",cour10)); }
                  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);

 
                double  pom = 0;
                // Line amount is quantity times unit price rounded to two places, e.g. 2.5 × 4.10
                // = 10.25.
                pom    = k_kolicina * k_vpcije;
                  k_vpvrije   = Fun.round(pom,2); 
              w_vpvrije   = new Double(Fun.round(pom,2));   // ukupno
                                                     
                  try   
                  {
   cell = new Cell(new Phrase(f_iznos.format(w_vpvrije),cour8)); // 8. bez poreza ukupno
                  }catch (Exception sqle) { w_kolicina = new Double(0); cell = new Cell(new Phrase(" ",cour8)); }
                  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                  datatable.addCell(cell);

                try
                {
                 // Shown as percent and amount together, e.g. "10.00% 1.03"; on failure both
                 // discount values become 0 so later arithmetic still works.
                 Double w_rabposto = new Double(rs.getDouble("rabsta"));   // 5 rabat
                 w_rabvrije = new Double(rs.getDouble("vrabat"));   // 5 rabat
                 k_rabvrije = rs.getDouble("vrabat");
                 cell = new Cell(new Phrase(f_rabatposto.format(w_rabposto)+"% "+f_rabat.format(w_rabvrije),cour8)); // 5. rabat%
                }catch (Exception sqle) { w_rabvrije = new Double(0); k_rabvrije=0; cell = new Cell(new Phrase(" ",cour8)); }
                 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);

 
                  try
                  {
                   // Base = amount − discount − PDV, e.g. 10.25 − 0.25 − 2.00 = 8.00. If vporez1
                   // cannot be read, the base omits the tax.
                   k_osnovica = (k_vpvrije)  - k_rabvrije   - rs.getDouble("vporez1");
                   cell = new Cell(new Phrase(f_iznos.format(k_osnovica),cour8)); // osnovica
                  } catch (Exception sqle) 
                 { 
                  k_osnovica = (k_vpvrije )  - k_rabvrije ;
                     cell = new Cell(new Phrase(f_iznos.format(k_osnovica),cour8)); // osnovica
                    }
                 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                  datatable.addCell(cell);

 

                try
                {
                 w_porez = new Double(rs.getDouble("stopapos"));   // 6. porez %
                 k_porez = rs.getDouble("stopapos");
                 cell = new Cell(new Phrase(f_porez.format(w_porez),cour8)); 
                }catch (Exception sqle) { w_porez = new Double(0); k_porez=0; cell = new Cell(new Phrase(" ",cour8)); }
                 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);


                try
                {
                 w_porvrije = new Double(rs.getDouble("vporez1"));   // porez
                 k_porvrije = rs.getDouble("vporez1");
                 cell = new Cell(new Phrase(f_iznos.format(w_porvrije),cour8)); // porez
                }catch (Exception sqle) { w_porvrije = new Double(0); k_porvrije=0; cell = new Cell(new Phrase(" ",cour10)); }
                 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);



 
                // The payable amount is amount minus discount only, so it already contains the
                // tax: in the example base 8.00 plus PDV 2.00 gives 10.00.
                k_zanaplatu = k_vpvrije  - k_rabvrije   ; 
                w_zanaplatu = new Double(k_zanaplatu);
               cell = new Cell(new Phrase(f_iznos.format(k_zanaplatu),cour8)); // za naplatu

                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);

                if (!writer.fitsPage(datatable)) 
                {
                  document.newPage();
                  PageHead(args,rs1);
                }
                // Fixed offset for the value row instead of a w_srink-scaled one.
                datatable.setOffset(-19);
                document.add(datatable); 

                // Only these ambalaza codes add to the totals; a lowercase "u" is not among them.
                if  ((Fun.myGetString(rs, "ambalaza").trim().compareTo("R")==0) ||
                     (Fun.myGetString(rs, "ambalaza").trim().compareTo("r")==0) ||
                     (Fun.myGetString(rs, "ambalaza").trim().compareTo("U")==0)  )
                {
                   k1_kolicina    += k_kolicina;
                   k1_vpcije      += k_vpcije;
                   k1_vpvrije     += k_vpvrije;
                k1_rabvrije    += k_rabvrije;
                k1_porez       += k_porez;
                k1_porvrije    += k_porvrije;
                k1_zanaplatu   += k_zanaplatu;
                k1_osnovica    += k_osnovica;

                   // pet is per unit, so it is multiplied by quantity, e.g. 0.10 × 5 = 0.50 added
                   // to k1_pet.
                   double pet = Fun.myGetDouble(rs,"pet");
                   double petvrije = pet * k_kolicina ;
                   k1_pet += petvrije;

                   if  (w_dali_obracun_pdv == 1)
                   {
                    // The rate percentage is the row index, so stopapos must be a whole number
                    // from 0 to 29; only those rows of getPorezi hold Doubles.
                    int index_porez =  Fun.myGetInt(rs,"stopapos");
                    // izracunaj osnovicu kao prodajnu vrijednost - rabat - iznos pdv - povratna naknada

                    pom_calc  = ((Double)(porezi[index_porez][2])).doubleValue() + (k_vpvrije    - k_rabvrije - k_porvrije - petvrije);
                    porezi[index_porez][2] = new Double(pom_calc); 

                    pom_calc  = ((Double)(porezi[index_porez][3])).doubleValue() + k_porvrije   ;
                    porezi[index_porez][3] = new Double(pom_calc); 
                   }
                }
                  // Reset so a read failure on the next line cannot carry this line's values into
                  // its totals.
                  k_kolicina    = 0 ;
                  k_vpcije      = 0 ;
            k_vpvrije     = 0 ;
            k_rabvrije    = 0 ;
            k_porez       = 0 ;
            k_porvrije    = 0 ;
            k_zanaplatu   = 0 ;
            k_osnovica    = 0 ;
           }

           // An empty cell whose default bottom border draws a rule under the lines.
           Table crta = getTableCrta();
          Cell cellz = new Cell(new Phrase("",cour8)); 
          crta.addCell(cellz);
          crta.setOffset(-15/ w_srink);
          document.add(crta);                  
       
       
           // Two blank columns, "UKUPNO:" over two, and two blanks bring the totals to column 6,
           // under the line amount; discount, base, PDV and total then stay under their line
           // columns.
           datatable = getTable_1();
           cell = new Cell(new Phrase(" ",cour8));
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           cell.setColspan(2);
           datatable.addCell(cell);

           cell = new Cell(new Phrase("UKUPNO:",cour8));
           cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
           cell.setColspan(2);
           datatable.addCell(cell);

           cell = new Cell(new Phrase(" ",cour8));
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           datatable.addCell(cell);


           cell = new Cell(new Phrase(" ",cour8));
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          datatable.addCell(cell);
      
           cell = new Cell(new Phrase(f_iznos.format(k1_vpvrije),cour8)); // 8. bez poreza ukupno
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           datatable.addCell(cell);


           cell = new Cell(new Phrase(f_iznos.format(k1_rabvrije),cour8)); // popusti
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           datatable.addCell(cell);

           cell = new Cell(new Phrase(f_iznos.format(k1_osnovica),cour8)); // osnovica
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           datatable.addCell(cell);


           cell = new Cell(new Phrase(" ",cour8));
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           datatable.addCell(cell);


           cell = new Cell(new Phrase(f_iznos.format(k1_porvrije),cour8)); // porez
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           datatable.addCell(cell);

           cell = new Cell(new Phrase(f_iznos.format(k1_zanaplatu),cour8)); // za naplatu
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           datatable.addCell(cell);

            
           if (!writer.fitsPage(datatable)) 
           {
             document.newPage();
             PageHead(args,rs1);
           }
           datatable.setOffset(-10);
           document.add(datatable); 


//  ukupno za naplatu

           datatable = getTable_1();
           // Two blank columns plus the label over five and one blank put the total over the last
           // four columns.
           cell = new Cell(new Phrase(" ",cour8));
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           cell.setColspan(2);
            datatable.addCell(cell);

           cell = new Cell(new Phrase("UKUPNO ZA NAPLATU:",cour10b));
           cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
           cell.setColspan(5);
           datatable.addCell(cell);

           // Rebuilds the first line's date as dd-MM-yyyy for Fun.myTo_Date; Iznosi gets the total
           // and that date, and only its naziv_valute_original is printed after the amount.
           String ddd = ddd_datizd;
           String dday = ddd.substring(8);
           String dmonth = ddd.substring(5,7);
           String dyear = ddd.substring(0,4);
           String d_dat = dday+"-"+dmonth+"-"+dyear;
           

           DecimalFormat f_euro       = new DecimalFormat("##0.00000");
           Iznosi x_euro = new Iznosi(k1_zanaplatu,Fun.myTo_Date(d_dat));
           cell = new Cell(new Phrase(" ",cour8));
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           cell.setColspan(1);
           datatable.addCell(cell);


           cell = new Cell(new Phrase(f_iznos.format(k1_zanaplatu)+" "+x_euro.naziv_valute_original,cour10b));
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           cell.setColspan(4);
           datatable.addCell(cell);

            
           if (!writer.fitsPage(datatable)) 
           {
             document.newPage();
             PageHead(args,rs1);
           }
           datatable.setOffset(-10);
           document.add(datatable); 

   
//  porezna rekaputilacija

          if (w_dali_obracun_pdv == 1)
          {
           // Recap header with bordered cells; the fifth, 40-percent column stays empty so the
           // figures sit in the left part of the page.
           datatable = getTable1();

           cell = new Cell(new Phrase("PDV",cour8)); 
           cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
           cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
           datatable.addCell(cell);

           cell = new Cell(new Phrase("Osnovica",cour8)); 
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
           datatable.addCell(cell);


           cell = new Cell(new Phrase("Porez",cour8)); 
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
           datatable.addCell(cell);


           cell = new Cell(new Phrase("Ukupno",cour8)); 
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
           datatable.addCell(cell);


           cell = new Cell(new Phrase("",cour8));
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           datatable.addCell(cell);

           // pomak_strane is passed as extra margin, so recap rows move to a new page when they
           // would come that close to the bottom.
           if (!writer.fitsPage(datatable, pomak_strane)) 
           {
             document.newPage();
             PageHead(args,rs1);
           }
           datatable.setOffset(5/ w_srink);
           document.add(datatable); 
          }


          // The first recap row uses -5 and every later one -10 / 1.6 = -6.25.
          float pom_pomak = -5;
           // Rows are printed in rising rate order and only where base or tax is non-zero. With
           // the PDV flag 0 the array is never filled, so no rows appear.
           for ( i = 0; i < 30; i++)
           { 
            double por_osn = ((Double)(porezi[i][2])).doubleValue();
            double por_izn = ((Double)(porezi[i][3])).doubleValue();
            if ((por_osn != 0)  || 
                (por_izn != 0)   )
            {
           datatable = getTable1();
           cell = new Cell(new Phrase(i+"%",cour8)); 
           cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
           datatable.addCell(cell);
              

           cell = new Cell(new Phrase(f_iznos.format(por_osn),cour8)); 
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           datatable.addCell(cell);

           cell = new Cell(new Phrase(f_iznos.format(por_izn),cour8)); 
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           datatable.addCell(cell);

           // Ukupno per rate is base plus tax, e.g. 7.50 + 2.00 = 9.50.
           cell = new Cell(new Phrase(f_iznos.format(por_osn + por_izn),cour8)); 
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           datatable.addCell(cell);


           cell = new Cell(new Phrase("",cour8)); 
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           datatable.addCell(cell);


                if (!writer.fitsPage(datatable, pomak_strane)) 
                {
                  document.newPage();
                  PageHead(args,rs1);
                }
           datatable.setOffset(pom_pomak);
                document.add(datatable); 
                pom_pomak = (float) (-10/ w_srink);
            }
           }
                  //    pet
            if  (k1_pet != 0)
            {
             // Printed whenever k1_pet is non-zero, regardless of the PDV flag: the label spans
             // three columns and the amount sits under Ukupno.
             datatable = getTable1();
             cell = new Cell(new Phrase("Povratna naknada ambalaže",cour8)); 
             cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
              cell.setColspan(3);
             datatable.addCell(cell);


             cell = new Cell(new Phrase(f_iznos.format(k1_pet),cour8)); 
             cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
             datatable.addCell(cell);


             cell = new Cell(new Phrase("",cour8)); 
             cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
             datatable.addCell(cell);

                  if (!writer.fitsPage(datatable, pomak_strane)) 
                  {
                    document.newPage();
                    PageHead(args,rs1);
                  }
             datatable.setOffset(pom_pomak);
                   document.add(datatable); 
                    pom_pomak = (float) (-17/ w_srink);
            }


          if  (w_dali_obracun_pdv == 1)
          {
           // Closes the recap frame with a bottom-bordered cell over the four data columns.
           datatable = getTable1();
           cell = new Cell(new Phrase("",cour8)); 
           cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
           cell.setBorder(Cell.BOTTOM);
           cell.setColspan(4);
           datatable.addCell(cell);

           cell = new Cell(new Phrase(" ",cour8));
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           datatable.addCell(cell);

           if (!writer.fitsPage(datatable, pomak_strane)) 
           {
             document.newPage();
             PageHead(args,rs1);
           }
          datatable.setOffset(-22/ w_srink);
           document.add(datatable); 
          }
          // placeno
          
          datatable = getTable1_1();
          // A single cell spanning all seven columns; w_nazplac is "" if no line was read.
          cell = new Cell(new Phrase("Pla\u0107eno sa-- "+w_nazplac ,poziv)); 
          cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
          cell.setColspan(7);
          datatable.addCell(cell);


         if (!writer.fitsPage(datatable)) 
         {
           document.newPage();
           PageHead(args,rs1);
         }
         datatable.setOffset(0);
         document.add(datatable); 


          // dodaj qr kod na kraju 

          double d_ppp = k1_zanaplatu;
          

          // The pattern has no grouping, and '.' is replaced by ',', e.g. 1234.5 becomes "1234,50"
          // before it is appended as izn.
          DecimalFormat qr_iznos = new DecimalFormat("######0.00");
          String ppp = qr_iznos.format(d_ppp);
          String ppp1 = ppp.replace('.', ',');
          TEXT_BC_QR = TEXT_BC_QR + "izn="+ppp1;
          Fun.MyDebug("QR="+TEXT_BC_QR);
          // QR_Printer turns the finished text into a BufferedImage.
          BufferedImage w_slika1 = QR_Printer.kreiraj_qr_barcode(TEXT_BC_QR);
          BufferedImage image = new BufferedImage(100,100,BufferedImage.TYPE_INT_RGB);
          Graphics g1 = image.getGraphics();						 // Graphics g 
          g1.setColor(Color.BLACK);
          java.awt.Image w_jpeg = w_slika1;						 // Image w_jpeg 
          g1.drawImage(w_jpeg, 0, 0, null, null);					 // Iscrtavanje ( slike w_jpeg ) u buffer image grafike g1 
          
          PdfContentByte  cb = writer.getDirectContentUnder();

          float x = (float) (340);
          float y = (float) (50);
          // The QR image is converted to an iText Image and drawn on the under-content layer of
          // the current page, scaled to 80 × 80 points at x 340, y 50, independent of where the
          // text flow ends.
          com.lowagie.text.Image jpeg = com.lowagie.text.Image.getInstance(w_jpeg, null);
          cb.addImage(jpeg, 80f, 0, 0, 80f, x, y);         
       
                
         if  (w_daliposlije == 1)
         {
          Table prije = getTableNaslov();
          cell = new Cell(new Phrase(w_poslije,cour12b));
          prije.addCell(cell);
          prije.setOffset(-5/ w_srink);
          document.add(prije);
         }


           // citaj_potpis runs here, so the tkomentar text replaces the default signature just
           // before it is printed.
           datatable = getTable1_1();
           // ovdje dodaj potpis table gornju direktor
           citaj_potpis();
          cell = new Cell(new Phrase(tractxt_potpis,cour10b)); 
          cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
          datatable.addCell(cell);
          cell.setColspan(7);
          if (!writer.fitsPage(datatable)) 
          {
            document.newPage();
            PageHead(args,rs1);
          }
          // Positive offset of 30 / 1.6 = 18.75 points leaves room above the signature row.
          datatable.setOffset(30/ w_srink);
          document.add(datatable); 



            // rs1 and stmt1 are left to PageHead's reads and are not closed here.
            rs.close();
            stmt.close();


         } catch (Exception e) { e.printStackTrace(); } 

 }


     // tabela za main dio

  private Table getTable() throws BadElementException, DocumentException
  { 
   // Line-item first row: 12 relative widths summing to 127, so the name column (25) gets about 20
   // percent of the text width.
   Table datatable = new Table(12);
   datatable.setPadding(7);
   datatable.setSpacing(0);
   
   float headerwidths[] = 
{       10,    // 0
                  10,   // 1 ozn artikla
                  25,   // 2 naziv proizvoda
                  8,    // 3 jm
                  5,    // 4 kolièina
                  5,    // 5 cijena
                  12,   // 6 marža
                  14,   // 7 VPV Ukupno
                  10,   // 8 porez
                  8,    // 9 porez vw
                  10,   // 10 PV - porez Ukupno
                  10,   // 11 VPV Ukupno
                          
                 };

          datatable.setWidths(headerwidths);
          datatable.setWidth(100);
          datatable.setAutoFillEmptyCells(true);
          datatable.setBorderWidth(0);
  datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
  datatable.setDefaultRowspan(1);
          
  return datatable;
 }


// tabela za main dio

private Table getTable_1() throws BadElementException, DocumentException
{ 
 // Value row widths: the rabat column (index 7) gets 20 because it holds both percent and amount;
 // the other value columns get 14.
 Table datatable = new Table(12);
 datatable.setPadding(7);
 datatable.setSpacing(0);
 
 float headerwidths[] = 
{       7,    // 0
                7,    // 1 ozn artikla
                10,   // 2 naziv proizvoda
                10,    // 3 jm
                14,   // 4 kolièina
                14,   // 5 cijena
                14,   // 6 marža
                20,   // 7 VPV Ukupno
                14,   // 8 porez
                14,   // 9 porez vw
                14,   // 10 PV - porez Ukupno
                14,   // 11 VPV Ukupno
                        
               };

        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
datatable.setDefaultRowspan(1);
        
return datatable;
}


// tabela za main dio

  private Table getTable1() throws BadElementException, DocumentException
  { 
   // Five columns for the tax recap, summing to 95: label, base, tax, total, and a wide empty
   // column.
   Table datatable = new Table(5);
   datatable.setPadding(3);
   datatable.setSpacing(0);
   
   float headerwidths[] = 
{       
         22,    // 1
         11,   // 2
         11,   // 2.2 ozn artikla
         11,   // 3 ozn artikla
         40,   // 4 naziv proizvoda
                        
 };

          datatable.setWidths(headerwidths);
          datatable.setWidth(100);
          datatable.setAutoFillEmptyCells(true);
          datatable.setBorderWidth(0);
  datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
  datatable.setDefaultRowspan(1);
          
  return datatable;
 }


// tabela za main dio

private Table getTable1_1() throws BadElementException, DocumentException
{ 
 // Seven columns; every row built on it uses one cell spanning all seven, so only the full width
 // counts.
 Table datatable = new Table(7);
 datatable.setPadding(7);
 datatable.setSpacing(0);
 
 float headerwidths[] = 
{       46,    // 1
             10,   // 2
             10,   // 2.2 ozn artikla
             10,   // 2.2 ozn artikla
             10,   // 2.2 ozn artikla
             10,   // 3 ozn artikla
             20,   // 4 naziv proizvoda
                        
};

        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
datatable.setDefaultRowspan(1);
        
return datatable;
}


// tabela za main dio

private Table getTableNaslov() throws BadElementException, DocumentException
	{ 
		// Single full-width column; the offset is preset to F_logoOfset, and callers that want
		// another gap override it.
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
datatable.setOffset(F_logoOfset);
		float headerwidths[] = 
		{       100,    // 4 naziv proizvoda

		};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}


// tabela za main dio

private Table getTableNaslov5() throws BadElementException, DocumentException
	{ 
		// Five equal columns; the comment row spans all of them.
		Table datatable = new Table(5);
		datatable.setPadding(5);
		datatable.setSpacing(0);

		float headerwidths[] = 
		{       20,    // 4 naziv proizvoda
			20,
			20,
			20,
			20,

		};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}


// tabela za main dio

private Table getTableCrta() throws BadElementException, DocumentException
	{ 
		// The one cell's default border is BOTTOM, so adding an empty cell draws a horizontal rule
		// across the page.
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);

		float headerwidths[] = 
		{       100,    // 4 naziv proizvoda

		};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Rectangle.BOTTOM);

		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);

		return datatable;
	}


// tabela za zaglavlje


private Table getTableZaglavlje1() throws BadElementException, DocumentException
{ 
 // Same widths as getTable, so the RB, code and name headings line up with the first row of each
 // line.
 Table datatable = new Table(12);
 datatable.setPadding(7);
 datatable.setSpacing(0);
 
 float headerwidths[] = 
{       10,    // 0
                10,   // 1 ozn artikla
                25,   // 2 naziv proizvoda
                8,    // 3 jm
                5,    // 4 kolièina
                5,    // 5 cijena
                12,   // 6 marža
                14,   // 7 VPV Ukupno
                10,   // 8 porez
                8,    // 9 porez vw
                10,   // 10 PV - porez Ukupno
                10,   // 11 VPV Ukupno
                        
               };

        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
datatable.setDefaultRowspan(1);
        
return datatable;
}



// tabela za zaglavlje


private Table getTableZaglavlje1_1() throws BadElementException, DocumentException
{ 
 // Same widths as getTable_1, so the JM to "Za napl." headings line up with the value row.
 Table datatable = new Table(12);
 datatable.setPadding(7);
 datatable.setSpacing(0);
 
 float headerwidths[] = 
{       7,    // 0
                7,    // 1 ozn artikla
                10,   // 2 naziv proizvoda
                10,    // 3 jm
                14,   // 4 kolièina
                14,   // 5 cijena
                14,   // 6 marža
                20,   // 7 VPV Ukup
                14,   // 8 porez
                14,   // 9 porez vw
                14,   // 10 PV - porez Ukup
                14,   // 11 VPV Ukup
                        
               };

        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
datatable.setDefaultRowspan(1);
        
return datatable;
}




// tabela za datume 


private Table getTableDatumi() throws BadElementException, DocumentException
{ 
 // Label and value pair, 20:25, taking 40 percent of the width; each caller sets left or right
 // alignment through w_prozor.
 Table datatable = new Table(2);
 datatable.setPadding(5);
 datatable.setSpacing(0);
 
 float headerwidths[] = 
{       20,    // 0
                25,   // 1 ozn artikla

                         
        };

        datatable.setWidths(headerwidths);
        datatable.setWidth(40);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
datatable.setDefaultRowspan(1);
        
return datatable;
}

// tabela za zki 


private Table getTablezki() throws BadElementException, DocumentException
{ 
 // Narrow label column for ZKI and JIR and a wide one for the long code, at 40 percent width.
 Table datatable = new Table(2);
 datatable.setPadding(5);
 datatable.setSpacing(0);
 
 float headerwidths[] = 
{       7,    // 0
                38,   // 1 ozn artikla

                         
        };

        datatable.setWidths(headerwidths);
        datatable.setWidth(40);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
datatable.setDefaultRowspan(1);
        
return datatable;
}




// tabela za main dio

private Table getTableNaslov7() throws BadElementException, DocumentException
{ 
 // The first column is an indent of 5 + pomak_desno against the text's 55, inside a
 // 60-percent-wide table.
 Table datatable = new Table(2);
 datatable.setPadding(2);
 datatable.setSpacing(0);

 float headerwidths[] = 
{       5+pomak_desno,    // 0
          55,    // 4 naziv proizvoda
                         

};

        datatable.setWidths(headerwidths);
        datatable.setWidth(60);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(.1f);
        datatable.setBorderWidth(0);
datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
datatable.setDefaultRowspan(1);

return datatable;
} 



// tabela za main dio

private Table getTableNaslov2() throws BadElementException, DocumentException
{ 
 // Three columns: the R-1/R-2 cell is the third, after an empty cell spanning two.
 Table datatable = new Table(3);
 datatable.setPadding(2);
 datatable.setSpacing(0);

 float headerwidths[] = 
{       10,    // 0
          5,    // 
         20,    // 4 naziv proizvoda
                         

};

        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(.1f);
        datatable.setBorderWidth(0);
datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
datatable.setDefaultRowspan(1);

return datatable;
} 



//- glava


   private void PageHead(String[] args,ResultSet rs1) 
    { 
      // Draws one page header. It reads only the first row of rs1 and is rerun after every page
      // break, so every page repeats the same header. The sequence is logo or glava text, R-1/R-2
      // row, dates block, ZKI/JIR, partner address, title and comment, then the w_prije text and
      // the column headings. Errors are printed and the method still adds the prije text and
      // column headings.
      try 
       { 
       BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      
	  Font cour8  = new Font(wtimes, 8 / w_srink , Font.NORMAL); 
          Font cour10 = new Font(wtimes,10/ w_srink, Font.NORMAL); 
          Font cour12 = new Font(wtimes,12/ w_srink, Font.NORMAL); 
          Font cour12b = new Font(wtimes,12/ w_srink, Font.BOLD); 
	  Font cour14b = new Font(wtimes,14/ w_srink, Font.BOLD); 

          Font cour_naslov_b = new Font(wtimes,20/ w_srink, Font.BOLD); 

          // Under-content layer, so the logo image sits behind text added in the flow.
          PdfContentByte  cb = writer.getDirectContentUnder();


          // prvo testiraj je li tip izdatnice 3
          
          if (w_tipizda.trim().compareTo("3")==0)
          {
   // Type 3 documents get only a "Dokument br." title and return early, with no logo, dates,
   // partner or column headings.
   Cell cellnaslov = new Cell(new Phrase(" ",cour_naslov_b));
           Table naslov = getTableNaslov();
           naslov.setOffset(20/ w_srink);

          cellnaslov = new Cell(new Phrase(" ",cour_naslov_b));
          cellnaslov = new Cell(new Phrase("Dokument br. : "+w_brojizd.trim(),cour_naslov_b));
          cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
          naslov.addCell(cellnaslov);
          document.add(naslov);
          return; 
          }


          float a = 100;
          float b =  50;
          float x = 400;
          float y = 790;
        

          try
          {
           // Parsed in order; the first value that is not a number stops the sequence, so it and
           // all later ones keep their defaults.
           a  = Float.parseFloat(logoX);
           b  = Float.parseFloat(logoY);
           x  = Float.parseFloat(logoposX);
           y  = Float.parseFloat(logoposY);
          } catch (Exception e){ e.printStackTrace(); }




          if (w_daliglava == 0)
          {
           // scaleToFit keeps the aspect ratio within a × b, and the scaled size is used as the
           // image matrix at x, y.
           com.lowagie.text.Image jpeg = com.lowagie.text.Image.getInstance(logoFile);
           jpeg.scaleToFit(a,b);
           cb.addImage(jpeg,  jpeg.scaledWidth(), 0,0, jpeg.scaledHeight(), x,y); 
          } 
          else
          {
           Table glava = getTableNaslov();
           Cell cellz = new Cell(new Phrase(w_glava,cour14b));
           glava.addCell(cellz);
           glava.setOffset(-5/ w_srink);
           document.add(glava);
          }
          Table tablenaslov = getTableNaslov();

                    Cell cellnaslov = new Cell(new Phrase(" ",cour_naslov_b));
                    try 
                     { 
                      if (rs1.getRow() > 0 || rs1.next())
                      {
                       // Looks up tpartner with sifpart equal to w_poduzece; the w_tipira read
                       // here is what chooses R-1 or R-2 below, before the customer record
                       // replaces these fields.
                       citaj_partnera(w_poduzece);
                       citaj_kupac();
                       String w_zki = Fun.myGetString(rs1,"zki");
                       String w_jir = Fun.myGetString(rs1,"jir");


           Table tablenaslov2 = getTableNaslov2();
           tablenaslov2.setOffset(25/ w_srink);

          cellnaslov = new Cell(new Phrase("",cour_naslov_b));
          cellnaslov.setColspan(2);
           tablenaslov2.addCell(cellnaslov);

           // The change to w_tipizda persists in the field, so later pages and the Koja_izdatnica
           // check also treat the document as type 2.
           if (w_broj_racuna == 0)
           {
            w_tipizda = "2"; // bez broja računa ispisuje se kao izdatnica
           }
                      Fun.MyDebug("TIP IZDa ="+w_tipizda);

           cellnaslov = new Cell(new Phrase("",cour_naslov_b));

           // Types 2 and 4 show a blank cell; other types show R-1 or R-2 from w_tipira, and any
           // other w_tipira leaves the empty cell.
           if ((w_tipizda.compareTo("2")!=0) && (w_tipizda.compareTo("4")!=0))
           {
            if (w_tipira == 1)
              cellnaslov = new Cell(new Phrase("R-1",cour_naslov_b));
            if (w_tipira == 2)
              cellnaslov = new Cell(new Phrase("R-2",cour_naslov_b));                              

           }
           else
           {
            if (w_tipira == 1)
              cellnaslov = new Cell(new Phrase("  ",cour_naslov_b));
            if (w_tipira == 2)
              cellnaslov = new Cell(new Phrase("  ",cour_naslov_b));                              
           }

           // Set on every header call; Report0 reads it when adding up lines and printing the
           // recap.
           if (w_tipira == 3)
           {
            w_dali_obracun_pdv = 0;  // ne ispisuj porez kao da nemaju pdv     
           }
           else
           {
            w_dali_obracun_pdv = 1;  // ispisuj porez     
           }
           cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           tablenaslov2.addCell(cellnaslov);
           tablenaslov2.setOffset(F_logoOfset+pomak_jpg);
           document.add(tablenaslov2);

            // Replaces the partner fields with the customer named by vlapart; s_oib below is built
            // from this customer.
            citaj_partnera(rs1.getString("vlapart").trim());
            citaj_trgovinu();
            citaj_vrprom(rs1.getString("sifprom").trim());
            citaj_skladiste();
            citaj_obracpp(rs1.getString("obracpp").trim());

          String ddd = rs1.getString("datizd");
          String dday = ddd.substring(8);
          String dmonth = ddd.substring(5,7);
          String dyear = ddd.substring(0,4);


          String s_oib  = "OIB: "+ w_oib.trim();
          // Type 5 keeps the preset title; any document without an invoice number becomes
          // "Izdatnica " whatever the type.
          if (w_tipizda.compareTo("5")!=0)
          {
           w_naziv_dokumenta = Koja_izdatnica();
          }
          if (w_broj_racuna == 0)
          {
           w_naziv_dokumenta = "Izdatnica ";
          }

           ddd = rs1.getString("datizd");
           dday = ddd.substring(8);
           dmonth = ddd.substring(5,7);
           dyear = ddd.substring(0,4);


          // 2 and 0 are iText's right and left alignment values; the date block is right-aligned
          // unless w_desni_prozor is 1.
          int w_prozor = 2;
          if (w_desni_prozor == 1)
          {
           w_prozor = 0;
          }

          //prozor desno pomak - 13  -- lijevo ostaje kako je
          float ofset_desno = -13;
          // Datum izdatnice

Table table_datumi = getTableDatumi();
           Cell cellz = null;
           cellz = new Cell(new Phrase("Datum i vrijeme",cour12)); 
           cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
           table_datumi.addCell(cellz);

  // Six-digit sat is split into hh:mm:ss, e.g. "93015" → "093015" → "09:30:15".
  String p_time = "  :  :  ";
              try
              {
               p_time = Fun.myGetString(rs1,"sat").trim();
               if   (p_time.length() == 1) { p_time = "00000"+p_time; }
               if   (p_time.length() == 2) { p_time = "0000"+p_time; }
               if   (p_time.length() == 3) { p_time = "000"+p_time; }
               if   (p_time.length() == 4) { p_time = "00"+p_time; }
               if   (p_time.length() == 5) { p_time = "0"+p_time; }

                                   p_time = p_time.substring(0,2)+":"+p_time.substring(2,4)+":"+p_time.substring(4);
              
              }
              catch (Exception sqle)
              {
               p_time = "  :  :  ";
              }

           cellz = new Cell(new Phrase(Fun.FormatDate(Fun.myGetDate(rs1,"datfak"),"dd.MM.yyyy")+" , "+p_time,cour12)); 
           cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
           table_datumi.addCell(cellz);
           table_datumi.setAlignment(w_prozor);
           document.add(table_datumi);

     table_datumi = getTableDatumi();
           table_datumi.setOffset(ofset_desno);
           cellz = null;
           cellz = new Cell(new Phrase("Mjesto",cour12)); 
           cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
           table_datumi.addCell(cellz);

           // Passes w_trgovina, so the place is looked up as the partner whose sifpart is the
           // store code.
           cellz = new Cell(new Phrase(citaj_mjesto_skladista(w_trgovina),cour12)); 
           cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
           table_datumi.addCell(cellz);

           table_datumi.setAlignment(w_prozor);
           document.add(table_datumi);

                    table_datumi = getTableDatumi();
           table_datumi.setOffset(ofset_desno);
           cellz = null;
           cellz = new Cell(new Phrase("Datum isporuke",cour12)); 
           cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
           table_datumi.addCell(cellz);
           if (w_broj_racuna == 0)
           {
            cellz = new Cell(new Phrase(Fun.FormatDate(Fun.myGetDate(rs1,"datizd"),"dd.MM.yyyy"),cour12)); 
           }
           else
           {
            cellz = new Cell(new Phrase(Fun.FormatDate(Fun.myGetDate(rs1,"datfak"),"dd.MM.yyyy"),cour12)); 
           }
           cellz = new Cell(new Phrase(Fun.FormatDate(Fun.myGetDate(rs1,"datfak"),"dd.MM.yyyy"),cour12)); 
           cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
           table_datumi.addCell(cellz);
           table_datumi.setAlignment(w_prozor);
           document.add(table_datumi);


           // Payment term and poziv na broj rows appear only for payment methods whose oznfis is
           // "T".
           if (tvrplac_oznfis.trim().compareTo("T")==0)
           {
            int rok_placanja= 0 ;
            try
             {
              // A missing or non-numeric ROK_PLACANJA yields 15 days; an explicit 0 hides the row.
              rok_placanja = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Mp41p01_1","ROK_PLACANJA").trim());
             } catch (Exception sqle) { rok_placanja = 15 ; }

            if (rok_placanja != 0)
            {
             table_datumi = getTableDatumi();
             table_datumi.setOffset(-10/ w_srink);
             cellz = new Cell(new Phrase("Rok pla\u0107anja",cour12)); 
             cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
             table_datumi.addCell(cellz);
  
             cellz = new Cell(new Phrase(rok_placanja+" dana",cour12)); 
             cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
             table_datumi.addCell(cellz);
  
             table_datumi.setAlignment(w_prozor);
             document.add(table_datumi);
            }


    // poziv na broj   w_pozivnabroj


     table_datumi = getTableDatumi();
     table_datumi.setOffset(-14);
     cellz = new Cell(new Phrase("Poziv na broj",cour12)); 
     cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
     table_datumi.addCell(cellz);
  
     cellz = new Cell(new Phrase(w_pozivnabroj,cour12)); 
     cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
     table_datumi.addCell(cellz);
     table_datumi.setAlignment(w_prozor);
     document.add(table_datumi);



     }
           table_datumi = getTableDatumi();
           table_datumi.setOffset(ofset_desno);


           cellz = null;
           cellz = new Cell(new Phrase("Operater",cour12)); 
           cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
           table_datumi.addCell(cellz);
           // Resolves the oper code to a name through the static citaj_oper, which opens its own
           // connection.
           cellz = new Cell(new Phrase(citaj_oper(w_poduzece,Fun.myGetString(rs1,"oper")),cour12)); 
           cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
           table_datumi.addCell(cellz);
           table_datumi.setAlignment(w_prozor);
           document.add(table_datumi);

           // w_zki and w_jir are the locals read from rs1 above, not the method-level locals of
           // Report0.
           table_datumi = getTablezki();
           table_datumi.setOffset(ofset_desno+10/ w_srink);
           cellz = new Cell(new Phrase("ZKI",cour10)); 
           cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
           table_datumi.addCell(cellz);
           cellz = new Cell(new Phrase(w_zki,cour10)); 
           cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
           table_datumi.addCell(cellz);
           table_datumi.setAlignment(w_prozor);
           document.add(table_datumi);

           table_datumi = getTablezki();
           table_datumi.setOffset(ofset_desno);
           cellz = new Cell(new Phrase("JIR",cour10)); 
           cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
           table_datumi.addCell(cellz);
           cellz = new Cell(new Phrase(w_jir,cour10)); 
           cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
           table_datumi.addCell(cellz);
           table_datumi.setAlignment(w_prozor);
           document.add(table_datumi);
      
           // Partner code 999999 skips the whole address block.
           if ( Fun.myGetInt(rs1,"vlapart") !=999999)
           {
            citaj_partnera(rs1.getString("vlapart").trim());
            // podaci o partneru
            w_prozor = 0;
           if (w_desni_prozor == 1)
           {
            w_prozor = 2;
           }


            

           // With a tractxt_kupac text, that label is printed first at -85 + pomak_adr and the
           // name follows 10 / 1.6 lower; otherwise the name starts at -75 + pomak_adr.
           Table tablenaslov7 = getTableNaslov7();
           tablenaslov7.setOffset(-75+pomak_adr);

           if (tractxt_kupac.trim().compareTo("") != 0)
           {
           cellnaslov = new Cell(new Phrase("",cour10));
           tablenaslov7.addCell(cellnaslov);
           cellnaslov = new Cell(new Phrase(tractxt_kupac.trim(),cour12));
           cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
           tablenaslov7.addCell(cellnaslov);
           tablenaslov7.setAlignment(w_prozor);
           tablenaslov7.setOffset(-85+pomak_adr);
           document.add(tablenaslov7);
           tablenaslov7 = getTableNaslov7();
           tablenaslov7.setOffset(-10/ w_srink);
          }
          else
          {
           tablenaslov7 = getTableNaslov7();
           tablenaslov7.setOffset(-75+pomak_adr);

          }


           cellnaslov = new Cell(new Phrase("",cour10));
           tablenaslov7.addCell(cellnaslov);
           cellnaslov = new Cell(new Phrase(w_nazpart1.trim(),cour12));
           cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
           tablenaslov7.addCell(cellnaslov);
           tablenaslov7.setAlignment(w_prozor);

           document.add(tablenaslov7);

           // Second name, street and place rows are printed only when non-empty; the OIB row is
           // always printed inside this block.
           if (w_nazpart2.trim().compareTo("") !=0)
           {
            tablenaslov7 = getTableNaslov7();
            tablenaslov7.setOffset(-10/ w_srink);
            cellnaslov = new Cell(new Phrase("",cour12));
            tablenaslov7.addCell(cellnaslov);
            cellnaslov = new Cell(new Phrase(w_nazpart2.trim(),cour12));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
            tablenaslov7.addCell(cellnaslov);
            tablenaslov7.setAlignment(w_prozor);
            document.add(tablenaslov7);
           }

           if (w_ulpart.compareTo("") !=0)
           {
            tablenaslov7 = getTableNaslov7();
            tablenaslov7.setOffset(-10/ w_srink);
            cellnaslov = new Cell(new Phrase("",cour12));
            tablenaslov7.addCell(cellnaslov);
            cellnaslov = new Cell(new Phrase(w_ulpart.trim(),cour12));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
            tablenaslov7.addCell(cellnaslov);
            tablenaslov7.setAlignment(w_prozor);
            document.add(tablenaslov7);
           } 


             if (w_opcina.compareTo("") !=0)
             {
              tablenaslov7 = getTableNaslov7();
              tablenaslov7.setOffset(-10/ w_srink);
              cellnaslov = new Cell(new Phrase("",cour12));
              tablenaslov7.addCell(cellnaslov);
              cellnaslov = new Cell(new Phrase(w_opcina.trim()+" "+w_nazmje,cour12));
              cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
              tablenaslov7.addCell(cellnaslov);
              tablenaslov7.setAlignment(w_prozor);
              document.add(tablenaslov7);
            } 


           tablenaslov7 = getTableNaslov7();
           tablenaslov7.setOffset(-10/ w_srink);
           cellnaslov = new Cell(new Phrase("",cour12));
           tablenaslov7.addCell(cellnaslov);
           cellnaslov = new Cell(new Phrase(s_oib.trim(),cour12));
           cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
           tablenaslov7.addCell(cellnaslov);
           tablenaslov7.setAlignment(w_prozor);
           document.add(tablenaslov7);
 

           } //podaci o partneru
            cellnaslov = new Cell(new Phrase(" ",cour_naslov_b));
            Table naslov = getTableNaslov();
            naslov.setOffset(20/ w_srink);

            String p_broj = "0";

            // Title number is brojfak, or brojizd when there is no invoice number, followed by
            // sifskla, the register from citaj_kasu and the year.
            p_broj = rs1.getString("brojfak").trim();
            if (w_broj_racuna == 0)
            {
             p_broj = rs1.getString("brojizd").trim();
            }

             // citaj_kasu gives 0 when no register is marked and -1 when several are, and that
             // number appears in the title.
             int pom_napl_ur= citaj_kasu(w_poduzece,w_trgovina);;

          cellnaslov = new Cell(new Phrase(" ",cour_naslov_b));
          cellnaslov = new Cell(new Phrase(w_naziv_dokumenta+" : "+p_broj+"/"+w_sifskla+"/"+pom_napl_ur+" - "+dyear ,cour_naslov_b));
          cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
          naslov.addCell(cellnaslov);
          document.add(naslov);


               
           // A null komentar makes trim throw, which the catch below absorbs after the title is
           // already added.
           if ((rs1.getString("komentar").trim().compareTo("")!=0) )
           { 
            Table tablekomentar = getTableNaslov5();
            cellnaslov = new Cell(new Phrase(rs1.getString("komentar").trim(),cour12));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cellnaslov.setColspan(5);
            tablekomentar.addCell(cellnaslov);
            tablekomentar.setOffset(-10/ w_srink);
            document.add(tablekomentar);
 

              }
            }
            else
            {
             cellnaslov = new Cell(new Phrase(" ",cour_naslov_b));
             cellnaslov = new Cell(new Phrase(Fun.Convert("Ra\u010dun broj :")+args[7]+"misteriozno je nestao ???",cour_naslov_b));
             cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
             tablenaslov.addCell(cellnaslov);
             document.add(tablenaslov);
            }



                     } catch (Exception sqle)
                             { 
                               sqle.printStackTrace();
                               System.out.println(sqle.getMessage());
                              }

                    // Printed on every page header when enabled, even when the header data could
                    // not be read.
                    if (w_daliprije == 1)
                    {

                     Table prije = getTableNaslov();
                     Cell cellz = new Cell(new Phrase(w_prije,cour12b));
                     prije.addCell(cellz);
                     prije.setOffset(-5/ w_srink);
                     document.add(prije);
                    }
                    
                    
                    // Column headings: a rule, the RB/code/name row on getTableZaglavlje1, the
                    // value headings on getTableZaglavlje1_1, then another rule.
                    Table crta = getTableCrta();
                    Cell cellz = new Cell(new Phrase("",cour8)); 
                    crta.addCell(cellz);
                    crta.setOffset(-10/ w_srink);
                    document.add(crta);                  
                    Table zagtable1 = getTableZaglavlje1();
                    cellz = new Cell(new Phrase(" ",cour8));
                    cellz = new Cell(new Phrase(Fun.Convert("RB"),cour8));
                    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    zagtable1.addCell(cellz);
                    
                    cellz = new Cell(new Phrase(Fun.Convert("[if."),cour8));
                    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    zagtable1.addCell(cellz);
                    cellz = new Cell(new Phrase(Fun.Convert("Naziv robe - usluge"),cour8));
                    cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
                    zagtable1.addCell(cellz);
                    zagtable1.setOffset(-10);
                    document.add(zagtable1); 

                    zagtable1 = getTableZaglavlje1_1();
                    cellz = new Cell(new Phrase(" ",cour8));
                    cellz = new Cell(new Phrase(Fun.Convert(""),cour8));
                    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    zagtable1.addCell(cellz);
                    
                    cellz = new Cell(new Phrase(Fun.Convert(""),cour8));
                    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    zagtable1.addCell(cellz);
                    cellz = new Cell(new Phrase(Fun.Convert(""),cour8));
                    cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
                    zagtable1.addCell(cellz);

                    cellz = new Cell(new Phrase(Fun.Convert("JM"),cour8));
                    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    zagtable1.addCell(cellz);

                    cellz = new Cell(new Phrase(Fun.Convert("Koli\u010dina"),cour8));
                    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    zagtable1.addCell(cellz);

                    cellz = new Cell(new Phrase(Fun.Convert("Cijena"),cour8));
                    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    zagtable1.addCell(cellz);

                    cellz = new Cell(new Phrase(Fun.Convert("Iznos"),cour8)); // ukupno
                    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    zagtable1.addCell(cellz);

                    cellz = new Cell(new Phrase(Fun.Convert("Rabat"),cour8));
                    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    zagtable1.addCell(cellz);

                    cellz = new Cell(new Phrase(Fun.Convert("Osnov."),cour8));
                    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    zagtable1.addCell(cellz);


                    cellz = new Cell(new Phrase(Fun.Convert("Stopa"),cour8));
                    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    zagtable1.addCell(cellz);
                    
                    cellz = new Cell(new Phrase(Fun.Convert("P D V"),cour8));
                    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    zagtable1.addCell(cellz);
                    

                    cellz = new Cell(new Phrase(Fun.Convert("Za napl."),cour8));
                    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    zagtable1.addCell(cellz);
                    zagtable1.setOffset(-18);              
                    document.add(zagtable1); 
                    
                    crta = getTableCrta();
                    cellz = new Cell(new Phrase("",cour8)); 
                    crta.addCell(cellz);
                    crta.setOffset(-12);
                    document.add(crta); 


   } catch (Exception e) { e.printStackTrace(); }
  }

// EVENT KOJI SE IZVRŠI NA SVAKOJ STRANI---------------------

 private class MyPageEvents extends PdfPageEventHelper
    {           
     /**
      * Footer handler: onOpenDocument prepares a Helvetica font and a 50 × 50 template, each page
      * end writes the footer and page number, and closing fills the template with the page total
      * so every page shows the final count.
      */
     PdfContentByte cb;  // we will use this to get the writer's direct content
     PdfTemplate template;    // we will use this to use a template for the page count
     BaseFont bf = null;                               

      public void onOpenDocument(PdfWriter writer, Document document)
      {
       try
       {
        // If font or template creation fails, the exception is discarded and bf, cb and template
        // stay null.
        bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
        cb = writer.getDirectContent();                                    
        template = cb.createTemplate(50, 50);
       }
       catch (DocumentException de){}
       catch (IOException ioe){}
      }       
       
       
       /**
        * Runs after each page; text placed on direct content sits above the page body.
        */
       public void onEndPage(PdfWriter writer, Document document)
       {
        cb.beginText();

        if (w_dalizag == 1)
        {
         cb.setFontAndSize(bf, 8 / w_srink );
         cb.showTextAligned(PdfContentByte.ALIGN_CENTER, w_zag, 24, 34, 0);
        }

        String potpis = "Primjer Soft Information Systems";
        cb.setFontAndSize(bf, (float)(4) / w_srink);
        cb.showTextAligned(PdfContentByte.ALIGN_CENTER,  potpis, 24, 14+pomak_strane, 0);

        // strana 
        int pageN = writer.getPageNumber();
        String text = "Strana   " + pageN + "  /  ";
        cb.setFontAndSize(bf,8 / w_srink);
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18 + pomak_strane, 0);
        cb.endText();
        // The template is placed after "Strana N / " on every page and receives the total only
        // when the document closes.
        cb.addTemplate(template, 534, 18+pomak_strane);
       
       }
     
     public void onCloseDocument(PdfWriter writer, Document document)
     {
      template.beginText();
      template.setFontAndSize(bf, 8 / w_srink);
      // At close the writer's page number is one past the last page, so subtracting one gives the
      // page count.
      template.showText(String.valueOf(writer.getPageNumber()-1));
      template.endText();
     }
    }    

    // KRAJ EVENTA NA SVAKOJ STRANI -----------------------



  private boolean citaj_partnera(String sifpart) 
  {
   // Loads one partner into the shared fields, truncating names and street to 35 characters, then
   // resolves the place name from tmjesto. With no partner row, the placeholder texts are set,
   // while w_pdv, w_oib, w_tipira and w_zirorac keep their earlier values.
   try
   {
    String sql=    "select" +
                   "  poduzece" +
                   "  ,  sifpart" +
                   "  ,  nazpart1" +
                   "  ,  nazpart2" +
                   "  ,  ulpart" +
                   "  ,  sifmje" +
                   "  ,  zirorac" +
                   "  ,  kontakt" +
                   "  ,  telefon" +
                   "  ,  fax" +
                   "  ,  napomena" +
                   "  ,  email" +
                   "  ,  url" +
                   "  ,  pdvbroj" +
                   "  ,  tipira" +
                   "  ,  vlapart" +
                   "  ,  tippart" +
                   "  ,  sifdrz" +
                   "  ,  oib" +
                   "  ,  iban" +
                   "  ,  bic" +
                   "    "     +
                   "  from tpartner "       +
                   "  where sifpart = ? " +
                   "   and poduzece= ? " ;

    PreparedStatement stmt_read = pripremi(sql, sifpart, w_poduzece);
    ResultSet rs = stmt_read.executeQuery();
    if (rs.next())
    {
     // substring(0,35) throws for shorter values, so the catch keeps the full text; e.g. a
     // 20-character name stays whole.
     try { w_nazpart1   = rs.getString("nazpart1").substring(0,35);} 
     catch (Exception sqle) { w_nazpart1   = rs.getString("nazpart1");  }

     try { w_nazpart2   = rs.getString("nazpart2").substring(0,35);} 
     catch (Exception sqle) { w_nazpart2   = rs.getString("nazpart2");  }

     try { w_ulpart     = rs.getString("ulpart").substring(0,35);} 
     catch (Exception sqle) { w_ulpart     = rs.getString("ulpart");    }
       
     w_opcina    = rs.getString("sifmje");      
     w_pdv       = rs.getString("pdvbroj").trim();      
     w_oib       = rs.getString("oib").trim();      
     // A null or non-numeric tipira throws, skipping the remaining fields and the place lookup
     // through the outer catch.
     w_tipira    = Integer.parseInt(rs.getString("tipira"));      
     w_zirorac   = rs.getString("zirorac").trim();      
     w_drzava    = Fun.myGetInt(rs,"sifdrz");
    }
    else
    {
     w_nazpart1   = "Partner ne postoji !";
     w_nazpart2   = "Partner ne postoji !";
     w_ulpart     = "Partner ne postoji !";
     w_opcina    = "0";
     w_drzava    = 0;
    }  
    rs.close();
    stmt_read.close();
    //citaj naziv
    sql=  " select  sifmje "   +
          " ,  nazmje "        +   
          "    from tmjesto "  +  
          "     where sifmje  = ? " +
          " order by 1";

    // With no partner row w_opcina is "0", so the place name comes from tmjesto row "0" or becomes
    // the placeholder.
    stmt_read = pripremi(sql, w_opcina);
    rs = stmt_read.executeQuery();
    if (rs.next())
    {
     try { w_nazmje      = rs.getString("nazmje").substring(0,35);} 
     catch (Exception sqle) { w_nazmje      = rs.getString("nazmje");    }
    }
    else
    {
     w_nazmje    = "Mjesto ne postoji !";
    }  
    rs.close();
    stmt_read.close();
   
   }catch (Exception sqle)
   {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
   }
   return true;
  } 


  /**
   * Store name is the tpartner name linked by ttrgovin.sifpart, read by column position 4 and
   * truncated to 35 characters.
   */
  private boolean citaj_trgovinu() 
  {
    try
    {
     String sql="select t1.poduzece, " +
                     "            t1.siftrg  , " + 
                     "            t1.sifpart , " + 
                     "            t2.nazpart1 "+ 
                     "   from ttrgovin t1 ,tpartner t2" +
                     " where t1.poduzece = ? " +
                     " and   t2.poduzece = ? " +
                     " and   t1.siftrg   = ? " +
                     " and   t1.sifpart = t2.sifpart "  +
                     " order by 1,2" ;

    
    PreparedStatement stmt_read = pripremi(sql, w_poduzece.trim(), w_poduzece.trim(), w_trgovina.trim());
    ResultSet rs = stmt_read.executeQuery();
    if (rs.next())
    {
     try { w_naztrg     = rs.getString(4).substring(0,35);} 
     catch (Exception sqle) { w_naztrg     = rs.getString(4);    }
    }
    else
    {
     w_naztrg = "Trgovina misteriozno nestala!";
    }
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
   * Uses select * and reads column 3, so the result depends on tvrprom's column order.
   */
  private boolean citaj_vrprom(String sifprom) 
  {
   try
   {
    String sql=  "select * from tvrprom "   +
                     "where      poduzece = ? " +
                     " and  sifprom  = ? "; 
    
     PreparedStatement stmt_read = pripremi(sql, w_poduzece, sifprom);
     ResultSet rs = stmt_read.executeQuery();
     if (rs.next())
     {
      try { w_nazprom     = rs.getString(3).substring(0,35);} 
      catch (Exception sqle) { w_nazprom     = rs.getString(3);    }
     }
     else
     {
      w_nazprom = "Vrsta prometa ne postoji!";
     }
     rs.close();
    stmt_read.close();
   
   }catch (Exception sqle)
   {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
   }
   return true;
  } 


 /**
  * GetCheck returns "" when there is no RACUN row, so that gives an empty title; the preset text
  * survives only when sifra is null and trim throws.
  */
 private String Koja_izdatnica() 
  {
   String nazrac = "RA\u010cUN br: ";

   try 
     {
      nazrac = GetCheck(w_poduzece,"Mp41p01_1", "RACUN").trim();
     } catch (Exception e) 
    {
    }

    return new String(nazrac+"");
  }  




  /**
   * Same query as citaj_trgovinu but stores the name in w_nazskla; returns false when the store
   * has no row.
   */
  private boolean citaj_skladiste() 
{
 try
 {
  String sql="select t1.poduzece, " +
                  "            t1.siftrg  , " + 
                  "            t1.sifpart , " + 
                  "            t2.nazpart1 "+ 
                  "   from ttrgovin t1 ,tpartner t2" +
                  " where t1.poduzece = ? " +
                  " and   t2.poduzece = ? " +
                  " and   t1.siftrg   = ? " +
                  " and   t1.sifpart = t2.sifpart "  +
                  " order by 1,2" ;

 
 PreparedStatement stmt_read = pripremi(sql, w_poduzece.trim(), w_poduzece.trim(), w_trgovina.trim());
 ResultSet rs = stmt_read.executeQuery();
 if (rs.next())
 {
  try { w_nazskla     = rs.getString("nazpart1").substring(0,35);} 
  catch (Exception sqle) { w_nazskla     = rs.getString("nazpart1");    }
 }
 else
  {
   w_nazskla = " Trgovina nestalaaaa ";
   return false;
  }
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
   * Looks up the name of the calculation type for this company; a missing row stores a placeholder
   * text.
   */
  private boolean citaj_obracpp(String w_obracpp) 
  {
   try
   {
    String sql="select sifobrac, " +
                    "        nazobrac  " +
                    "from tobracpp " +
                    " where poduzece = ? " +
                    "   and sifobrac = ? " +
                    " order by 1,2" ;
   
    PreparedStatement stmt_read = pripremi(sql, w_poduzece.trim(), w_obracpp.trim());
    ResultSet rs1 = stmt_read.executeQuery();
    if (rs1.next())
    {
     w_nazobracpp =  rs1.getString("nazobrac");
                 
    }
    else
    {
     w_nazobracpp = "Tip obracuna poreza misteriozno nestao !! ";
    }
    rs1.close();
    stmt_read.close();
   
   } catch (Exception sqle)
   {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
   }
   return true;
  } 


  /**
   * Reads the sifra of a tcheck setting for company, program and id. Missing rows and errors both
   * give "", so callers that parse it apply their own defaults.
   */
  private String GetCheck(String pod, String prog, String id) 
  {
   String val = "";
   try
   {
    String sql= " select * from tcheck  " +
                    " where poduzece = ? " +
                    "   and program  = ? " +
                    "   and id  = ? " ;
    PreparedStatement stmt_read1 = pripremi(sql, pod.trim(), prog.trim(), id.trim());
    ResultSet rs1 = stmt_read1.executeQuery();
    if (rs1.next())
    {
     val = rs1.getString("sifra");
    }
    rs1.close();
    stmt_read1.close();
   } catch (Exception sqle)
   {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
   }
   return val;
  } 

  /**
   * Binds each value as a string to placeholders 1..n in order; the count must equal the
   * placeholders, and the database converts the strings to the column types.
   */
  private PreparedStatement pripremi(String sql, String... vrijednosti) throws SQLException
  {
   PreparedStatement stmt = con.prepareStatement(sql);
   for (int k = 0; k < vrijednosti.length; k++)
   {
    stmt.setString(k + 1, vrijednosti[k]);
   }
   return stmt;
  }

  /**
   * Overrides the IniXml logo settings with the A5 columns of tlogo for this company and store,
   * prefixing the file with "resources/".
   */
  private boolean citaj_logo(){
	  try
	  {
	   String sql=    "select *" +
			   "    from tlogo "     +
			   "  where poduzece = ? " +
			   " and   oj       = ? ";
	   PreparedStatement stmt_read = pripremi(sql, w_poduzece.trim(), w_trgovina.trim());
	   ResultSet rs = stmt_read.executeQuery();
	   if (rs.next())
	   {
		  logoFile = "resources/"+rs.getString("filelong").trim();
		  logoX = rs.getString("logox_a5").trim();
		  logoY = rs.getString("logoy_a5").trim();
		  logoposX = rs.getString("logoposx_a5").trim();
		  logoposY = rs.getString("logoposy_a5").trim();
		  logoOfset = rs.getString("logoofset_a5").trim();
	   }
	   rs.close();
	   stmt_read.close();
	  }
	  catch (Exception sqle) 
	  {
	   sqle.printStackTrace();
	   System.out.println(sqle.getMessage());
	  }
	  return true;
	}
  
  /**
   * Reads the signature text from tkomentar row 1 of program 'Mp41p01.potpis'; without a row the
   * default stays.
   */
  private boolean citaj_potpis() 
    {
     try
     {
      String sql=  "select  "            +
                       "       poduzece"           +
                       "   ,   program "           +
                       "   ,   redni   "           +
                       "   ,   opis    "           +
                       "   ,   brredova"           +
                       "   ,   vrijednost    " +
   
                       " from tkomentar "                +
                       " where      poduzece = ? "  +
                       " and program  = 'Mp41p01.potpis'"                               +
                       " and redni    =  1" ;
    Fun.MyDebug("-----"+sql);

      PreparedStatement stmt_read = pripremi(sql, w_poduzece);
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next())
      {
       tractxt_potpis  = Fun.myGetString(rs,"vrijednost");
      }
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
    * Reads the optional customer label from tkomentar row 1 of program 'Mp41p02.kupac'; PageHead
    * prints it only when non-empty.
    */
   private boolean citaj_kupac() 
   {
    try
    {
    
     String sql=  "select  "            +
                      "       poduzece"           +
                      "   ,   program "           +
                      "   ,   redni   "           +
                      "   ,   opis    "           +
                      "   ,   brredova"           +
                      "   ,   vrijednost    " +
  
                      " from tkomentar "                +
                      " where      poduzece = ? "  +
                      " and program  = 'Mp41p02.kupac'"                               +
                      " and redni    =  1" ;
   Fun.MyDebug("-----"+sql);

     PreparedStatement stmt_read = pripremi(sql, w_poduzece);
     ResultSet rs = stmt_read.executeQuery();
     if (rs.next())
     {
      tractxt_kupac  = Fun.myGetString(rs,"vrijednost");
     }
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
    * Rows 0 to 29 get rate, label and zero base, tax and unused fifth column; row 30 stays null.
    * It uses the shared field i as counter.
    */
   private Object[][] getPorezi() 
   {
    Object [][] results = new Object[31][5];
    try
    {
     for ( i = 0; i < 30; i++)
     { 
      results[i][0] = new Integer(i);
      results[i][1] = " PDV "+i+"%";
      results[i][2] = new Double(0 );
      results[i][3] = new Double(0 );
      results[i][4] = new Double(0 );
     } 
     return results;
    }
    catch (Exception sqle) 
    {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
    }
    
    return results;
   }


/**
 * Joins tpartner with tmjesto by a left join, so a partner without a place still returns a row;
 * returns "" when no partner matches.
 */
private String citaj_mjesto_skladista(String w_sifskla)
   {
     String result = "";
    try
    {
    
     String sql=  "select t1.sifmje, "   +
                       "        t2.nazmje  " +
                       " from tpartner t1 "    +
			    " left join tmjesto t2 on t1.sifmje = t2.sifmje " +                              
                       " where poduzece = ? " +
                       " and   sifpart   = ? " +
                       " order by 1,2" ;
    
      PreparedStatement stmt_read = pripremi(sql, w_poduzece.trim(), w_sifskla.trim());
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next())
      {
       result =  Fun.myGetString(rs,"nazmje");
      }
      rs.close();
     stmt_read.close();

     } catch (Exception sqle)
     {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
     }

     return result;
}
/**
 * Uses its own connection from IniXml.getConnection, not con, and returns the trimmed ime or ""
 * when the user is absent or on error.
 */
public static String citaj_oper(String poduzece, String oper)
   {
    try {
     Connection con = IniXml.getConnection();
     String rezult= "";

     String sql=    "select            " +
         " kor_ime ,ime , oib " +
         " from tauthor " +
         " where        poduzece  = ? " +
         " and  kor_ime = ?";

     PreparedStatement stmt_read = con.prepareStatement(sql);
     stmt_read.setString(1, poduzece);
     stmt_read.setString(2, oper);
     ResultSet rs = stmt_read.executeQuery();
     if (rs.next())
     {
           rezult =  Fun.myGetString(rs,"ime").trim();
     }
     rs.close();
     stmt_read.close();
     return rezult;

    } catch (Exception sqle) 
    {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
    }       
    return "";   
   }


/**
 * Looks for the register marked master = 9 for the store: one row gives its sifkasa, none gives 0,
 * and more than one gives -1.
 */
private int citaj_kasu(String poduzece, String siftrg)
   {
     int result = 0;
    try
    {
    
     String sql=  "select sifkasa  "   +
                       " from tkase      " +
                       " where  poduzece     = ? "   +
                       " and siftrg  =  ? " +
                       " and master  =  9"      + 
                       " order by 1"
                       ;
     
     PreparedStatement stmt_read = pripremi(sql, poduzece, siftrg);
     ResultSet rs = stmt_read.executeQuery();
     if (rs.next())
     {
      result = Fun.myGetInt(rs,"sifkasa");
      }
      else
      {
       result = 0;
       Fun.MyDebug("----error---nema kase s oznakom master = 9");
      }
  
     if (rs.next())
     {
      result = -1;
      Fun.MyDebug("----error--- više kasa ima oznaku master = 9");
     }

     rs.close();
    stmt_read.close();

    } catch (Exception sqle)
    {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
    }

    return result;
  }

  /**
   * The constructor does all the work, so creating the object produces the PDF.
   */
  public static void main(String []args)
  {
   try 
   {
   Mp41p02f_31 m =  new Mp41p02f_31(args);
   try {m.wait(100); } catch (Exception e) { }
      } catch (Exception e)
        {
         e.printStackTrace();System.out.println("Error in main");
        }
       }
}
