/*
 * Prints one or more product labels into a temporary A4 PDF and passes the file path to Fun.run.
 * main reads connection, directory and logo settings through IniXml, creates the PDF and its
 * static writer, and calls Report0 between document.open and document.close. Report0 parses the
 * label grid and the label data from fixed argument positions, opens the JDBC connection, saves
 * the layout values as user properties, loads the shop name and the article, then calls
 * Stampaj_naljepnicu. The grid cursor fields cr and ck, the w_ article fields and the static
 * document and writer are the state these steps share.
 */
package hr.obradex.mpvp.mp42p07;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.Barcode128;
import com.itextpdf.text.pdf.BarcodeEAN;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Mp42p07_51
{

  /**
   * Static, so every instance shares the document and writer; main assigns both before Report0
   * runs, and Stampaj_naljepnicu draws through writer and starts new pages on document.
   */
  static Document document = null;       
  static PdfWriter writer;

  /**
   * Program key passed to Fun.setUserProp when the layout parameters are saved.
   */
  public String w_prghelp           = "Mp42p05";

  public String databaseDirectory = "";
  public String sNameOfPdf      = "";
  public String acrobatpath     = "";
  public String pdfDirectory    = "";
  public String dbDriver        = "";
  public String dbUrl           = "";
  public String dbUser          = "";
  public String dbPassword      = "";
  public String logoFile        = "";
  public String logoX           = "";
  public String logoY           = "";
  public String logoposX        = "";
  public String logoposY        = "";
  public String logoposXr       = "";
  public String logoposYr       = "";
  public String logoOfset       = "";
  public String fontpath        = "";
  
  public String resourcePath    = "";

  public float     F_logoOfset   =     0;

  public Connection con;

  public String naziv_liste ="Naljepnice";
  
  public String w_poduzece =  "0";
  public String w_nivo =      "0";
  public String w_skladiste = "0";
  public String w_trgovina =  "0";
  public String w_godina =    "0";
  public String w_status =    "0";
  public String w_operater =  "0";

  /**
   * Label grid settings parsed by Report0 from args[13] to args[22]: rows and columns per page,
   * the offset of the first label in points, and the row and column spacing that places the
   * following ones.
   */
  int i_redova     = 0;
  int i_kolona     = 0;
  double d_x_ofs     = 0;
  double d_y_ofs     = 0;
  double d_razmak_r  = 0;
  double d_razmak_k  = 0;
  int i_cijena     = 0;
  int i_zvijezdica = 0;

  float f_x       = 0;
  float f_y       = 0;
  /**
   * Base font size; Report0 sets it to 16, and Stampaj_naljepnicu uses it both as a font size and
   * in the negative top padding of the value cells.
   */
  int i_font    = 0;
  int i_nazart  = 0;

  int  w_godobr =     0;
  int  w_mjeobr =     0;

  String username = "";
  
  String CRLF = System.getProperty("line.separator");

  /**
   * Naziv trgovine
   */
  public String  w_naztrg  = "";

  /**
   * Grid cursor: cr is the row and ck the column of the next label. Report0 resets both to 0, and
   * Stampaj_naljepnicu advances them after every label and wraps them at i_kolona and i_redova.
   */
  public int cr=0;
  public int ck=0;
  
  // -----------------PARAMETRI CITANJA ARTIKALA------------

  /**
   * Šifra artikla za stampu naljepnice
   */
  String w_sifart = "";
  /**
   * Naziv artikla za citanje
   */
  String w_nazart = "";
  /**
   * Jedinica mjere artikla za citanje
   */
  String w_jmjere = "";
  /**
   * Cijena artikla za citanje
   */
  double w_cijena = 0.0;
  /**
   * Barkod artikla za citanje
   */
  String w_barkod = "";
  /**
   * LOT
   */
  String w_lot = "";
  /**
   * Datum do kojega se potroši
   */
  String w_upotrijebiti_do = "";
      
  /**
   * Broj komada
   */
  int w_komada = 0;
  /**
   * Pakovanje
   */
  String w_pakovanje = "";

  /**
   * Layout width in points; Stampaj_naljepnicu overwrites it with 520 before any label width is
   * derived from it.
   */
  public double def_width = 595;

  /**
   * An instance method despite its name. Callers must pass at least 28 arguments because Report0
   * reads indices up to 27; indices 0 to 6 fill w_poduzece through w_operater in declaration
   * order.
   */
  public void main(String args[]) throws BMException
  {
    w_poduzece  = args[0];
    w_nivo      = args[1];
    w_skladiste = args[2];
    w_trgovina  = args[3];
    w_godina    = args[4];
    w_status    = args[5];
    w_operater  = args[6];
    username  = (String)System.getProperty("user.name");
   
    // A failure to load the settings is only printed, so execution goes on to the lookups below.
    try { IniXml.IniXml(); 
    }catch(Exception ep) { ep.printStackTrace();}
    
    databaseDirectory      = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory           = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath            = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver               = IniXml.opcije.get("dbDriver","N/A");
    dbUrl                  = IniXml.opcije.get("dbUrl","N/A");
    dbUser                 = IniXml.opcije.get("dbUser","N/A");
    dbPassword             = IniXml.opcije.get("dbPassword","N/A");
    resourcePath           = IniXml.opcije.get("resourcePath","resources/");

    // Fallback name kept if the temporary file cannot be created. On success it is replaced by the
    // canonical path of a uniquely named file in pdfDirectory, built from naziv_liste and .pdf, so
    // repeated runs do not overwrite each other's output.
    sNameOfPdf=pdfDirectory+naziv_liste+".pdf";
    File pdffile3 = new File(pdfDirectory); 
    File pdffile1 = new File(naziv_liste); 
      try {   
        pdffile1=File.createTempFile(naziv_liste, ".pdf", pdffile3);  
        sNameOfPdf= pdffile1.getCanonicalPath(); 
      }
      catch (Exception sqle ){ sqle.printStackTrace();System.out.println(sqle.getMessage()); }
    
    logoFile            = IniXml.opcije.get("logoFile","N/A");
    logoX               = IniXml.opcije.get("logoX","N/A");
    logoY               = IniXml.opcije.get("logoY","N/A");
    logoposX            = IniXml.opcije.get("logoposX","N/A");
    logoposY            = IniXml.opcije.get("logoposY","N/A");
    logoposXr           = IniXml.opcije.get("logoposXr","N/A");
    logoposYr           = IniXml.opcije.get("logoposYr","N/A");
    logoOfset           = IniXml.opcije.get("logoOfset","N/A");
    fontpath            = IniXml.opcije.get("fontpath","N/A");
    // logoOfset must hold a number here. The parse runs outside any try, so a
    // NumberFormatException leaves main directly instead of as BMException.
    F_logoOfset = ((float)Float.parseFloat(logoOfset));

  try{ 
    // A4 with all margins 0, so the absolute positions used in Stampaj_naljepnicu are measured
    // from the page edges.
    document = new Document(PageSize.A4, 0,0,0,0);
    writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));  
    document.addAuthor("Primjer d.o.o.");
    document.addCreator("MpVp ver. 1.00");
    document.addSubject("Naljepnice s cijenama");

    document.open();

    // Must run between open and close: labels are drawn onto the open document's direct content,
    // and close writes the file that Fun.run then receives.
    this.Report0(args);    
    
    document.close();
      // The connection opened in Report0 is closed only after the PDF is finished. A failure here
      // is printed and does not stop the hand-off below.
      try {   con.close(); 
      }
      catch (Exception sqle ){ sqle.printStackTrace();System.out.println(sqle.getMessage()); }

      String ppp[] = { sNameOfPdf };
      Fun.run(ppp);           

    }
    catch(Exception e) {throw new BMException(e.getMessage()); }
  }

 
  /**
   * Reads the print job from args, connects to the database and prints the labels for one article.
   * Any exception is printed and rethrown as BMException with its message.
   */
  private void Report0(String args[])  throws BMException
  {  
    try {
      w_poduzece  = args[0];
      w_nivo      = args[1];
      w_skladiste = args[2];
      w_trgovina  = args[3];
      w_godina    = args[4];
      w_status    = args[5];
      w_operater  = args[6];
      
      // Fun.Str2Int and MyDouble.parseDouble convert the grid parameters; f_x and f_y are trimmed
      // first.
      i_redova     = Fun.Str2Int(args[13]);   
      i_kolona     = Fun.Str2Int(args[14]);
      d_x_ofs     = MyDouble.parseDouble(args[15]);
      d_y_ofs     = MyDouble.parseDouble(args[16]);
      d_razmak_r  = MyDouble.parseDouble(args[17]);
      d_razmak_k  = MyDouble.parseDouble(args[18]);
      i_cijena     = Fun.Str2Int(args[19]);   
      i_zvijezdica = Fun.Str2Int(args[20]);   

      f_x       = (float)MyDouble.parseDouble(args[21].trim());
      f_y       = (float)MyDouble.parseDouble(args[22].trim());
      i_nazart  = Fun.Str2Int(args[24]);   
      
      // Fixed value, so the font size is not taken from the arguments.
      i_font    = 16;
           
      try
      {
        // Loads the JDBC driver class named in the settings before DriverManager is asked for a
        // connection. On failure con is not assigned and the error is only printed.
        String databaseDriverName = dbDriver;
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
      }
      catch (Exception sqle ){ sqle.printStackTrace();System.out.println(sqle.getMessage()); }    
    
      // spasense userproperties
     Fun.setUserProp(con, username, w_prghelp, "REDOVA", args[13]);
     // Together with the REDOVA entry above, these calls save this run's layout values under the
     // OS user name and w_prghelp through the open connection.
     Fun.setUserProp(con, username, w_prghelp, "KOLONA", args[14]);
     Fun.setUserProp(con, username, w_prghelp, "X_OFS", args[15]);
     Fun.setUserProp(con, username, w_prghelp, "Y_OFS", args[16]);
     Fun.setUserProp(con, username, w_prghelp, "RAZMAK_R", args[17]);
     Fun.setUserProp(con, username, w_prghelp, "RAZMAK_K", args[18]);
     Fun.setUserProp(con, username, w_prghelp, "W_X", args[21]);
     Fun.setUserProp(con, username, w_prghelp, "W_Y", args[22]);
     Fun.setUserProp(con, username, w_prghelp, "W_FONT", args[23]);
      
      // The grid cursor starts at the top-left slot on every run.
      cr = 0;
      ck = 0;
      
      int petlja=0;
      // Fills w_naztrg for the shop given in args[3].
      citaj_trgovinu();
      
      // Clears the article fields so that values from an earlier call on the same instance cannot
      // reach the label when the lookup finds no row.
      w_sifart = "";
      w_nazart = "";
      w_jmjere = "";
      w_cijena = 0.0;
      w_barkod = "";
      w_komada = 0;
      w_lot    = "";
      int brojac=0;
      
      // sifra artikla
      if (petlja==0)
      { 
        Fun.MyDebug("------brojac ="+brojac);

            // The date argument is split into a two-digit day at index 0, a two-digit month at
            // index 3 and the year from index 6, so 25/12/2025 becomes 25.12.2025. A shorter
            // string makes substring throw; the error is printed and the raw argument is kept.
            w_upotrijebiti_do = args[26];
            try{ 
              String ddd = w_upotrijebiti_do; 
              String dday = ddd.substring(0,2); 
              String dmonth = ddd.substring(3,5); 
              String dyear = ddd.substring(6); 
              ddd = dday+"."+dmonth+"."+dyear; 
              w_upotrijebiti_do = dday+"."+dmonth+"."+dyear; 
            } 
            catch (Exception sqlf ){ System.out.println(sqlf); } 
            
            // args[23] is the article code, args[24] the lot and args[27] the packaging text
            // printed on the label.
            w_sifart = args[23]   ;
            w_lot    = args[24];
            w_pakovanje = args[27];


            // Looks up name, unit and barcode. Its result is ignored, and when no row matches, the
            // fields keep the empty values set above.
            read_art_1(w_sifart);
            // A blank code skips printing entirely. Otherwise args[25] gives the number of copies,
            // and a non-numeric value throws and ends the run with BMException.
            if( w_sifart.trim().compareTo("") == 0 )  petlja = 1;
            if( w_sifart.trim().compareTo("") != 0 )
            {

              w_komada = Integer.parseInt(args[25]);
              Stampaj_naljepnicu(cr,ck,w_sifart+"",w_nazart,w_jmjere,w_cijena,w_barkod,w_komada);
              brojac++;
            }
      }
    } catch (Exception e){ e.printStackTrace(); throw new BMException(e.getMessage());}
  }

  
  /**
   * Draws komada identical labels, each a one-column table written at an absolute position taken
   * from the grid cursor. Each label has the logo, an EAN barcode, caption and value pairs for
   * name, packaging, use-by date and lot separated by spacer rows, and a GS1-128 barcode.
   * Exceptions are printed and swallowed, so labels already written stay in the document.
   */
  private void Stampaj_naljepnicu(int row, int col,String sifart, 
     String nazart,String jmjere,double cijena,String w_barkod,int komada)
  {
    try
    {
      // Arial is loaded from resourcePath with the Cp1250 encoding and embedded, so Central
      // European letters in names render.
      BaseFont warial = BaseFont.createFont(resourcePath+"fonts/arial.ttf", "Cp1250", true); 
      Font arial8      = new Font(warial, i_font, Font.NORMAL); 
      Font arial8_bold = new Font(warial, 12+i_font-6, Font.BOLD); 
      Font w_arial6 = new Font(warial, 16, Font.NORMAL ); 
      Font w_arial2 = new Font(warial, 10, Font.NORMAL ); 
      Font prazan_red_font   = new Font(warial, 4, Font.NORMAL ); 
      Font w_zvijezdica  = new Font(warial, 8, Font.NORMAL);  
      DecimalFormat dformat2 = new DecimalFormat("######,##0.00");
                     
      //koristim konstantne pozicije, ali radim u formatu grupiranja
      PdfContentByte cb = writer.getDirectContent();        

      com.itextpdf.text.pdf.PdfPTable table = new com.itextpdf.text.pdf.PdfPTable(1);
      table.getDefaultCell().setHorizontalAlignment(com.itextpdf.text.Element.ALIGN_CENTER);
      table.getDefaultCell().setVerticalAlignment(com.itextpdf.text.Element.ALIGN_MIDDLE);
      // With 520 points, a d_x_ofs of 20 and two columns, each label is (520 - 20) / 2 = 250
      // points wide.
      def_width = 520;
      table.setTotalWidth((float)(def_width - d_x_ofs) / i_kolona);
      double table_width = (def_width - d_x_ofs) / i_kolona;

      int i=0;

      // Each copy builds its own table and reloads the logo from logoFile, scaled to fit 250 by
      // 500 points.
      for(i=0;i<komada;i++)
      {

          table = new com.itextpdf.text.pdf.PdfPTable(1);
          com.itextpdf.text.Image jpeg = com.itextpdf.text.Image.getInstance(logoFile);
          jpeg.scaleToFit(250f, 500f);
          com.itextpdf.text.pdf.PdfPCell cell1 = new com.itextpdf.text.pdf.PdfPCell(jpeg);
          cell1.setHorizontalAlignment(com.itextpdf.text.Element.ALIGN_LEFT);
          cell1.setBorder(com.itextpdf.text.pdf.PdfPCell.NO_BORDER);
          table.addCell(cell1);
          //prazan red
          com.itextpdf.text.pdf.PdfPCell cell = new com.itextpdf.text.pdf.PdfPCell();
          // Empty 4-point phrases act as thin spacer rows between the fields.
          cell = new com.itextpdf.text.pdf.PdfPCell(new com.itextpdf.text.Phrase("" ,prazan_red_font));
          cell.setBorder(com.itextpdf.text.pdf.PdfPCell.NO_BORDER); 
          cell.setHorizontalAlignment(com.itextpdf.text.Element.ALIGN_LEFT);
          cell.setVerticalAlignment(com.itextpdf.text.Element.ALIGN_TOP);
          table.addCell(cell);
          
          // Exactly eight characters after trimming selects EAN-8. Every other length goes to
          // EAN-13, including the placeholder text that citaj_bc returns when the article has no
          // barcode.
          if(w_barkod.trim().length() == 8)// 8 znamenki: EAN8
            {
              BarcodeEAN codeEAN = new BarcodeEAN();
              codeEAN.setCodeType(com.itextpdf.text.pdf.BarcodeEAN.EAN8);
              codeEAN.setCode(w_barkod.trim());
              Image imageean = codeEAN.createImageWithBarcode(cb, null, null);
              imageean.scaleToFit(80f, 150f);

              cell1 = new com.itextpdf.text.pdf.PdfPCell(imageean);
              cell1.setHorizontalAlignment(com.itextpdf.text.Element.ALIGN_RIGHT);
              cell1.setBorder(com.itextpdf.text.pdf.PdfPCell.NO_BORDER);
              table.addCell(cell1);
            }
          else
            {
              BarcodeEAN codeEAN = new BarcodeEAN();
              codeEAN.setCodeType(com.itextpdf.text.pdf.BarcodeEAN.EAN13);
              codeEAN.setCode(w_barkod.trim());
              Image imageean = codeEAN.createImageWithBarcode(cb, null, null);
              imageean.scaleToFit(80f, 150f);

              cell1 = new com.itextpdf.text.pdf.PdfPCell(imageean);
              cell1.setHorizontalAlignment(com.itextpdf.text.Element.ALIGN_RIGHT);
              cell1.setBorder(com.itextpdf.text.pdf.PdfPCell.NO_BORDER);
              table.addCell(cell1);
       }
       //prazan red
       cell = new com.itextpdf.text.pdf.PdfPCell(new com.itextpdf.text.Phrase("" ,prazan_red_font));
       cell.setBorder(com.itextpdf.text.pdf.PdfPCell.NO_BORDER); 
       cell.setHorizontalAlignment(com.itextpdf.text.Element.ALIGN_LEFT);
       cell.setVerticalAlignment(com.itextpdf.text.Element.ALIGN_TOP);
       table.addCell(cell);
       //naslov
       cell = new com.itextpdf.text.pdf.PdfPCell(new com.itextpdf.text.Phrase(20f,new Chunk( "Artikal:", w_arial2)));
       cell.setBorder(com.itextpdf.text.pdf.PdfPCell.NO_BORDER); 
       cell.setHorizontalAlignment(com.itextpdf.text.Element.ALIGN_LEFT);
       cell.setVerticalAlignment(com.itextpdf.text.Element.ALIGN_TOP);
       table.addCell(cell);
     
       //naziv artikla
       cell = new com.itextpdf.text.pdf.PdfPCell(new com.itextpdf.text.Phrase(20f,new Chunk( nazart, w_arial6)));
       cell.setBorder(com.itextpdf.text.pdf.PdfPCell.NO_BORDER); 
       cell.setHorizontalAlignment(com.itextpdf.text.Element.ALIGN_RIGHT);
       cell.setVerticalAlignment(com.itextpdf.text.Element.ALIGN_TOP);
       // With i_font at 16 the top padding is -16 - 4 = -20 points, which pulls the value cell up
       // so it sits level with the caption above it.
       cell.setPaddingTop(-1*i_font-4);
       table.addCell(cell);
   
     //prazan red
     cell = new com.itextpdf.text.pdf.PdfPCell(new com.itextpdf.text.Phrase("" ,prazan_red_font));
     cell.setBorder(com.itextpdf.text.pdf.PdfPCell.NO_BORDER); 
     cell.setHorizontalAlignment(com.itextpdf.text.Element.ALIGN_LEFT);
     cell.setVerticalAlignment(com.itextpdf.text.Element.ALIGN_TOP);
     table.addCell(cell);     
     //pakovanje
     cell = new com.itextpdf.text.pdf.PdfPCell(new com.itextpdf.text.Phrase(20f,new Chunk( "Pakovanje:", w_arial2)));
     cell.setBorder(com.itextpdf.text.pdf.PdfPCell.NO_BORDER); 
     cell.setHorizontalAlignment(com.itextpdf.text.Element.ALIGN_LEFT);
     cell.setVerticalAlignment(com.itextpdf.text.Element.ALIGN_TOP);
     table.addCell(cell);
   
     //pakovanje value
     cell = new com.itextpdf.text.pdf.PdfPCell(new com.itextpdf.text.Phrase(20f,new Chunk( w_pakovanje.trim(), w_arial6)));
     cell.setBorder(com.itextpdf.text.pdf.PdfPCell.NO_BORDER); 
     cell.setHorizontalAlignment(com.itextpdf.text.Element.ALIGN_RIGHT);
     cell.setVerticalAlignment(com.itextpdf.text.Element.ALIGN_TOP);
     cell.setPaddingTop(-1*i_font-4);
     table.addCell(cell);
     //prazan red
     cell = new com.itextpdf.text.pdf.PdfPCell(new com.itextpdf.text.Phrase("" ,prazan_red_font));
     cell.setBorder(com.itextpdf.text.pdf.PdfPCell.NO_BORDER); 
     cell.setHorizontalAlignment(com.itextpdf.text.Element.ALIGN_LEFT);
     cell.setVerticalAlignment(com.itextpdf.text.Element.ALIGN_TOP);
     table.addCell(cell);
   
     //w_upotrijebiti_do
     cell = new com.itextpdf.text.pdf.PdfPCell(new com.itextpdf.text.Phrase(20f,new Chunk( "Upotrebljivo do:", w_arial2)));
     cell.setBorder(com.itextpdf.text.pdf.PdfPCell.NO_BORDER); 
     cell.setHorizontalAlignment(com.itextpdf.text.Element.ALIGN_LEFT);
     cell.setVerticalAlignment(com.itextpdf.text.Element.ALIGN_TOP);
     table.addCell(cell);

     //w_upotrijebiti_do value
     cell = new com.itextpdf.text.pdf.PdfPCell(new com.itextpdf.text.Phrase(20f,new Chunk( w_upotrijebiti_do, w_arial6)));
     cell.setBorder(com.itextpdf.text.pdf.PdfPCell.NO_BORDER); 
     cell.setHorizontalAlignment(com.itextpdf.text.Element.ALIGN_RIGHT);
     cell.setVerticalAlignment(com.itextpdf.text.Element.ALIGN_TOP);
     cell.setPaddingTop(-1*i_font-4);
     table.addCell(cell);
     //prazan red
     cell = new com.itextpdf.text.pdf.PdfPCell(new com.itextpdf.text.Phrase("" ,prazan_red_font));
     cell.setBorder(com.itextpdf.text.pdf.PdfPCell.NO_BORDER); 
     cell.setHorizontalAlignment(com.itextpdf.text.Element.ALIGN_LEFT);
     cell.setVerticalAlignment(com.itextpdf.text.Element.ALIGN_TOP);
     table.addCell(cell);
   
     //LOT
     cell = new com.itextpdf.text.pdf.PdfPCell(new com.itextpdf.text.Phrase(20f,new Chunk( "LOT:", w_arial2)));
     cell.setBorder(com.itextpdf.text.pdf.PdfPCell.NO_BORDER); 
     cell.setHorizontalAlignment(com.itextpdf.text.Element.ALIGN_LEFT);
     cell.setVerticalAlignment(com.itextpdf.text.Element.ALIGN_TOP);
     table.addCell(cell);

     //LOT value
     cell = new com.itextpdf.text.pdf.PdfPCell(new com.itextpdf.text.Phrase(20f,new Chunk( w_lot.trim(), w_arial6)));
     cell.setBorder(com.itextpdf.text.pdf.PdfPCell.NO_BORDER); 
     cell.setHorizontalAlignment(com.itextpdf.text.Element.ALIGN_RIGHT);
     cell.setVerticalAlignment(com.itextpdf.text.Element.ALIGN_TOP);
     cell.setPaddingTop(-1*i_font-4);
     table.addCell(cell);
     //prazan red
     cell = new com.itextpdf.text.pdf.PdfPCell(new com.itextpdf.text.Phrase("" ,prazan_red_font));
     cell.setBorder(com.itextpdf.text.pdf.PdfPCell.NO_BORDER); 
     cell.setHorizontalAlignment(com.itextpdf.text.Element.ALIGN_LEFT);
     cell.setVerticalAlignment(com.itextpdf.text.Element.ALIGN_TOP);
     table.addCell(cell);
   
     // The GTIN is left-padded with zeros to 14 digits for application identifier 01, so 12345678
     // becomes 00000012345678.
     String w_barkod_14 = w_barkod;
     String kod_128 = "\u00ca01";
     String txt_128 = "(01)";
     
     while(w_barkod_14.length()< 14)
     {
       w_barkod_14 = "0"+w_barkod_14;
     }
     
     kod_128 = kod_128+w_barkod_14;
     txt_128 = txt_128+w_barkod_14;

     String w_ppp = "";
     String w_ppp_datum = "";
     try
     { 
       // Turns the dotted date into YYMMDD for application identifier 15: 25.12.2025 gives day 25,
       // month 12 and, from index 8, year 25, so 251225. A date shorter than eight characters
       // throws, the error is printed, and the date part stays empty.
       String ddd = w_upotrijebiti_do; 
       String dday = ddd.substring(0,2); 
       String dmonth = ddd.substring(3,5); 
       String dyear = ddd.substring(8); 
       w_ppp = dyear+dmonth+dday; 
       w_ppp_datum = dyear+dmonth+dday; 
     } 
     catch (Exception sqlf ){ System.out.println(sqlf); } 

     kod_128 = kod_128+""+ 15+w_ppp.trim();
     txt_128 = txt_128+" (15)"+w_ppp.trim();
     // From here w_ppp holds the trimmed lot, which the element string below uses for application
     // identifier 10.
     w_ppp = w_lot.trim();
     kod_128 = kod_128+""+10+w_ppp.trim()+""+((char)29);
     txt_128 = txt_128+" (10)"+w_ppp.trim();

    // GS1-128 element string of 01 with the 14-digit GTIN, 15 with YYMMDD and 10 with the lot.
    // With the examples above it starts 01000000123456781525122510 and ends with the lot. The
    // variable-length lot comes last, so no separator has to follow it.
    StringBuffer data = new StringBuffer("");

    data.append("01");
    data.append(w_barkod_14);
     
    // Expiration Date (15) = YYMMDD
    data.append("15");
    data.append(w_ppp_datum);
     
     // Batch/Lot
    data.append("10");
    data.append(w_ppp.trim());
    // CODE128_UCC with 36-point bars; the image is drawn in black and scaled to fit 250 by 450
    // points.
    Barcode128 uccEan128 = new Barcode128();
    uccEan128.setCodeType(Barcode128.CODE128_UCC);
    uccEan128.setBarHeight(36.0F);
    uccEan128.setCode(data.toString());
     
     Image image128 = uccEan128.createImageWithBarcode(cb, BaseColor.BLACK, BaseColor.BLACK);  
     image128.scaleToFit(250f, 450f);
     cell1 = new com.itextpdf.text.pdf.PdfPCell(image128);
     cell1.setHorizontalAlignment(com.itextpdf.text.Element.ALIGN_RIGHT);
     cell1.setBorder(com.itextpdf.text.pdf.PdfPCell.NO_BORDER);
     cell1.setPaddingTop(10);
     
     table.addCell(cell1);

     Fun.MyDebug(""+(def_width - d_x_ofs) / i_kolona);
     table.setTotalWidth(((float)((def_width - d_x_ofs) / i_kolona)));
     // x = d_x_ofs + d_razmak_k * ck and y = 842 - (d_y_ofs + d_razmak_r * cr). Because 842 points
     // is the A4 height, rows run down from the top edge. With d_y_ofs 30, d_razmak_r 200 and cr
     // 1, the top of the label sits at 612.
     table.writeSelectedRows(0, -1, (float)(d_x_ofs+d_razmak_k*ck), (float) (842-(d_y_ofs+d_razmak_r*cr)), cb); 
     Fun.MyDebug("Pisem("+(d_x_ofs+d_razmak_k*ck)+" , "+(842-(d_y_ofs+d_razmak_r*cr)));
     // After each label the column advances. At i_kolona it wraps to 0 and the row advances, and
     // at i_redova the row wraps and a new page starts. With 2 columns and 3 rows, the seventh
     // label lands at row 0, column 0 of page two.
     ck++;
     if(ck == i_kolona )
     {
       ck=0;
       cr = cr+1;
     }
     if (cr == i_redova)
     {
       cr = 0;
       document.newPage();
     }

      }
      Fun.MyDebug("-gotova stampa--"+i);
    }
    catch(Exception de) { Fun.MyDebug("-exeption stampaj red--");  
        de.printStackTrace(); }   
  }


  /**
   * Returns the trimmed barcode of the first tbarcod row for the article and w_poduzece. It
   * returns the placeholder XXXXXXXXXXXXX when no row matches and ERROR-BARCOO after any
   * exception.
   */
  private String citaj_bc(String p_sifart)
  {
    String sql; 
    PreparedStatement stmt_read;
    ResultSet rs;
	  String result   = "XXXXXXXXXXXXX";

    try 
    {
      sql =  new StringBuilder(" select barcode from tbarcod") 
                      .append(  "  where sifart = ?")
                      .append(  " and poduzece = ?").toString();
      
      stmt_read = con.prepareStatement(sql); 
      stmt_read.setString(1, p_sifart);
      stmt_read.setString(2, w_poduzece.trim());
      rs = stmt_read.executeQuery();
      if( !rs.next() )
      {
        stmt_read.close();
        return result; 
      }
      result = (String)Fun.myGetString(rs,"barcode").trim();
      
      stmt_read.close();
    } 
    catch (Exception sqle ){ sqle.printStackTrace();System.out.println(sqle.getMessage()); return "ERROR-BARCOO"; }
      
	  return result;
  }

  /**
   * Loads the name and unit of article s for w_poduzece into the w_ fields, sets w_cijena to 0.0
   * and fetches the barcode through citaj_bc. Returns false for a blank code or an exception, and
   * true otherwise, including when no row matches and the fields stay untouched.
   */
  private boolean read_art_1(String s)
  {
    String sql; 
    PreparedStatement stmt_read;
    ResultSet rs;
    DecimalFormat dformat2 = new DecimalFormat("#####0.00");

	  if( s.trim().compareTo("") == 0 ) return false;//izađi ako je prazno
	  
    try 
    {
      sql = new StringBuilder("select * from tartikli  where") 
                      .append(   " sifart   = ?") 
                      .append("   and poduzece = ?").toString();

      stmt_read = con.prepareStatement(sql); 
      stmt_read.setString(1, s.trim());
      stmt_read.setString(2, w_poduzece.trim());
      rs = stmt_read.executeQuery();
		  if( rs.next() )
		  { 
        w_nazart = Fun.myGetString(rs,"nazart");
        w_jmjere = Fun.myGetString(rs,"jmjere");
        w_cijena = 0.0;
        w_barkod = citaj_bc(s.trim());
		  } 
      stmt_read.close();
    } 
    catch (Exception sqle ){ sqle.printStackTrace();System.out.println(sqle.getMessage()); return false; }
	  
	  return true;
  }
  
 
 
  /**
   * Loads into w_naztrg the partner name of shop w_trgovina in company w_poduzece, joining
   * ttrgovin and tpartner on sifpart. Always returns true; SQL errors are only printed.
   */
  private boolean citaj_trgovinu() 
  {
    String sql; 
    PreparedStatement stmt_read;
    ResultSet rs;
    
    try 
    {
      sql =  new StringBuilder("select t1.poduzece,") 
                      .append("             t1.siftrg  ,") 
                      .append("             t1.sifpart ,") 
                      .append("             t2.nazpart1    ") 
                      .append("from ttrgovin t1 ,tpartner t2 where t1.poduzece = ?")
                      .append(" and   t2.poduzece = ?")
                      .append(" and   t1.siftrg   = ?")
                      .append(" and   t1.sifpart = t2.sifpart ") 
                      .append(" order by 1,2").toString();

      stmt_read = con.prepareStatement(sql); 
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_poduzece.trim());
      stmt_read.setString(3, w_trgovina.trim());
      rs = stmt_read.executeQuery();
      if( rs.next() )
      { 
        // Keeps the first 35 characters; a shorter name makes substring throw, and the catch then
        // takes the whole name.
        try { w_naztrg  = rs.getString(4).substring(0,35); }
        catch (Exception sqle ){ w_naztrg  = rs.getString(4);}
      }
      else w_naztrg = "Trgovina misteriozno nestala!";
      rs.close();
      stmt_read.close();
    } 
    catch (Exception sqle ){ sqle.printStackTrace();System.out.println(sqle.getMessage());  }

    return true;
  }

 
  
  /**
   * Reads the logo file name, size, position and offset for w_poduzece and w_skladiste (column oj)
   * from tlogo, and prefixes the file name with resources/. The values are stored as strings only,
   * and F_logoOfset is not recomputed from them. Always returns true.
   */
  private boolean citaj_logo() 
  {
    String sql; 
    PreparedStatement stmt_read;
    ResultSet rs;
    
    try 
    {
      sql =  new StringBuilder("select *  ") 
                      .append(  "  from tlogo") 
                      .append(  "  where poduzece = ?")
                      .append(  " and   oj       = ?").toString();

      stmt_read = con.prepareStatement(sql); 
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_skladiste.trim());
      rs = stmt_read.executeQuery();
      if( rs.next() )
      { 
        logoFile            = new StringBuilder("resources/").append(rs.getString("filelong").trim()).toString();
        logoX               = rs.getString("logoxl").trim();
        logoY               = rs.getString("logoyl").trim();
        logoposX            = rs.getString("logoposxl").trim();
        logoposY            = rs.getString("logoposyl").trim();
        logoOfset           = rs.getString("logoofsetl").trim();
      }
      rs.close();
      stmt_read.close();
    } 
    catch (Exception sqle ){ sqle.printStackTrace();System.out.println(sqle.getMessage());  }

    return true;
  }
}
