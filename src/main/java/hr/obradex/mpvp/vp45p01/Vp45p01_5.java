/*
 * Builds a wholesale price list as a PDF from the rows of a Swing JTable and hands the finished
 * file's path to Fun.run. main reads context values from args, loads settings through IniXml,
 * opens a JDBC connection, reserves a uniquely named file in the PDF directory and lets the tlogo
 * table override the logo settings. It then opens the static iText document and writer, which
 * Report0, PageHead and the page-event class all share. Report0 writes one table per row, calling
 * PageHead for the first page and for each page break. PageHead queries the database through
 * citaj_trgovinu, so the connection must stay open until Report0 returns.
 */
package hr.obradex.mpvp.vp45p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi;
import hr.obradex.util.MyDouble;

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
import java.util.Date;

import javax.swing.JFormattedTextField;
import javax.swing.JTable;

public class Vp45p01_5 {
  static Document document = null;
  static PdfWriter writer;
  public String databaseDirectory =""  ;
  public String sNameOfPdf        =""  ;
  public String acrobatpath       =""  ;
  public String pdfDirectory      =""  ;
  public String dbDriver          =""  ;
  public String dbUrl             =""  ;
  public String dbUser            =""  ;
  public String dbPassword        =""  ;
  public String logoFile          =""  ;
  public String logoX             =""  ;
  public String logoY             =""  ;
  public String logoposX          =""  ;
  public String logoposY          =""  ;
  public String logoOfset         =""  ;
  public String fontpath          =""  ;
  public String potpisfontpath    =""  ;

  public float F_logoOfset        ;

  public Connection con                      ;

  public String naziv_cjenika="Cj_artik_01_";

  public String  w_poduzece    = "0" ; 
  public String  w_nivo        = "0" ; 
  public String  w_skladiste   = "0" ; 
  public String  w_trgovina    = "0" ; 
  public String  w_godina      = "0" ; 
  public String  w_status      = "0" ; 
  public String  w_operater    = "0" ; 

  public int  w_artod =0;
  public int  w_artdo =0;
  public int  w_porezod =0;
  public int  w_porezdo =0;
  public int  w_rogrod =0;
  public int  w_rogrdo =0;
  public String w_orderby="";

  public int w_sifart=0;
  public String w_nazart="";
  public Date w_ddd=null;
  public int w_sifrogr=0;
  public String w_ambalaza="";
  public int w_sifpor=0;
  public String w_nazmje="";
  public String w_naztrg="";
  public String w_nazprom="";
  public double w_cijena2=0;
  public double w_cijena1=0;


  public int wbrojac=0;
  public int  ppppp = 0;
  public int i=0;
  public double pom_calc  = 0D;
  public int bez_glave=0;
  public int b_euro=0;
  public static JFormattedTextField w_datum;
  public static String dateFormat = "dd/MM/yyyy";

  /**
   * args must hold at least 11 elements: 0 to 6 are the context values, 7 names the fallback file,
   * 9 is the header switch and 10 the conversion switch; w_velicina is the font size for the data
   * rows.
   */
  public void main  (String[] args,JTable jt,int w_velicina) {

    w_poduzece    = args[0];
    w_nivo        = args[1];
    w_skladiste   = args[2];
    w_trgovina    = args[3];
    w_godina      = args[4];
    w_status      = args[5];
    w_operater    = args[6];
    // Reset first so that a missing or non-numeric args[9] leaves the header on; only the value 1
    // suppresses it in PageHead.
    bez_glave = 0;
    try {
      bez_glave     = Integer.parseInt(args[9].trim());
    }  
    catch (Exception e) {
      ;
    }  
    // Unlike args[9], this has no fallback, so a non-numeric value throws out of main before any
    // file is written; 1 adds a converted-price row under each item.
    b_euro = Integer.parseInt(args[10]);


    try {
      IniXml.IniXml();

    }  
    catch(Exception ep) { 
      ep.printStackTrace();      
    }

    // Each missing key comes back as "N/A", which later shows up as a failed connection or an
    // unreadable font path rather than an error here.
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver          = IniXml.opcije.get("dbDriver","N/A");
    dbUrl             = IniXml.opcije.get("dbUrl","N/A");
    dbUser            = IniXml.opcije.get("dbUser","N/A");
    dbPassword        = IniXml.opcije.get("dbPassword","N/A");
    fontpath          = IniXml.opcije.get("fontpath","N/A");
    potpisfontpath    = IniXml.opcije.get("potpisfontpath","N/A");
    // This name is used only if creating the unique file below fails, since a success overwrites
    // sNameOfPdf.
    sNameOfPdf        = pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";


    // Holds today's date as dd/MM/yyyy text, which Report0 slices by fixed positions for every
    // row.
    w_datum=new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datum.setValue(new Date());






    try {

      String databaseDriverName=dbDriver;
      System.out.println ( databaseDriverName);
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }       



    File pdffile3 = new File(pdfDirectory); 

    File pdffile1 = new File(naziv_cjenika);
    try {
      // Creates an empty file with a unique name in the pdf directory
      pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
      // The canonical path is what the writer opens and what is passed to Fun.run, so the reserved
      // empty file is the one that gets filled.
      sNameOfPdf = pdffile1.getCanonicalPath();
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }       


    // Settings-file values are the defaults; citaj_logo replaces all six when tlogo has a row for
    // this company and warehouse.
    logoFile = IniXml.opcije.get("logoFile","N/A");
    logoX    = IniXml.opcije.get("logoX","N/A");
    logoY    = IniXml.opcije.get("logoY","N/A");
    logoposX = IniXml.opcije.get("logoposX","N/A");
    logoposY = IniXml.opcije.get("logoposY","N/A");
    logoOfset =IniXml.opcije.get("logoOfset","N/A");
              citaj_logo();

    // By this point logoOfset must hold a number, either from the settings or from tlogo;
    // Float.parseFloat throws on "N/A" and this line is outside any try.
    F_logoOfset = Float.parseFloat(logoOfset);    




    try {

      document = new Document( PageSize.A4, 26, 26,25, 25);
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      // The events must be registered before open(), because onOpenDocument creates the font and
      // template that onEndPage then uses on every page.
      MyPageEvents events = new MyPageEvents();    
      writer.setPageEvent(events);

      document.addAuthor("Example Soft d.o.o.");
      document.addCreator("Mp/Vp.java ver. 1.04");
      document.addSubject(Fun.Convert("Cjenik VP"));


      document.open();
      Report0(args,jt,w_velicina);
      // Closing the document fires onCloseDocument, which fills in the total page count on every
      // footer.
      document.close();

      try {
        // The connection is closed only here because PageHead reads the warehouse name from the
        // database on each new page.
        con.close();
      } 
      catch (Exception sqle) {
        sqle.printStackTrace();         
        System.out.println(sqle.getMessage());         
      }       

      System.out.println("Startam acrobat");

         String[] ppp = new String[1];
   ppp[0] = sNameOfPdf;
  Fun.run(ppp);




    } 
    catch (Exception e) {
      e.printStackTrace();
    }     

  } 



  /**
   * Writes one five-column table per JTable row, and under it a second table when b_euro is 1.
   * Rows are read from row 0 until column 0 holds zero or a value that is not a number; reading
   * past the table's last row throws, which ends the report through the catch at the end.
   */
  private void Report0 (String[] args,JTable jt,int w_velicina)  {
    try {

      w_poduzece    = args[0];
      w_nivo        = args[1];
      w_skladiste   = args[2];
      w_trgovina    = args[3];
      w_godina      = args[4];
      w_status      = args[5];
      w_operater    = args[6];

      // The Cp1250 encoding with embedding lets Croatian characters print from the configured font
      // file; the font is loaded again on each PageHead call.
      BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);


      Font cour12  = new Font(wtimes,  w_velicina, Font.BOLD);


      // The first page's header is drawn here; later headers come only from the fitsPage checks
      // below.
      PageHead(); 
      DecimalFormat f_cijena= new DecimalFormat("###,##0.00");




      int petlja=0;
      String w_sifart="";
      String w_nazart="";
      String w_jm="";
      double w_cijena1=0;
      int brojac=0;
      while (petlja == 0)
      { 

        w_sifart = jt.getValueAt(brojac,0).toString().trim();
        w_nazart = jt.getValueAt(brojac,1).toString();
        w_jm     = jt.getValueAt(brojac,2).toString();
        try {
        // A price that MyDouble cannot parse prints as 0.00 rather than stopping the report.
        w_cijena1 = MyDouble.parseDouble(jt.getValueAt(brojac,3).toString().trim());
        }
        catch (Exception sqle) { 
          w_cijena1=0;
        }
        try {
        w_cijena2 = 0;
          }
        catch (Exception sqle) { 
          w_cijena1=0;
        }


        
        try {
       // Column 0 acts as the end marker: "0" or "0.00" ends the report, and so does text such as
       // "ABC", because the parse failure is treated the same way.
       if (Double.parseDouble(w_sifart) == 0) {
        petlja = 1;
        return;
       }  
        }
        catch (Exception sqle) {
          petlja = 1;
          return;
        }


        String ddd = this.w_datum.getText();
        // Fixed positions assume dd/MM/yyyy text: characters 0 to 1 are the day, 3 to 4 the month
        // and 6 onward the year, joined again with dashes as dd-MM-yyyy for Fun.myTo_Date.
        String dday = ddd.substring(0,2);
        String dmonth = ddd.substring(3,5);
        String dyear = ddd.substring(6);

        String d_dat =dday+"-"+dmonth+"-"+dyear;

        DecimalFormat f_t_euro= new DecimalFormat("##0.00000");






        // The Iznosi object is built from the row price and the current date; its currency names,
        // rate and converted amount fill the last column and the optional second line.
        Iznosi x_euro = new Iznosi(w_cijena1,Fun.myTo_Date(d_dat));



        Table datatable = getTable();

          // The negative offset pulls each row table up against the one above, so successive
          // tables read as rows of one list.
          datatable.setOffset ( -10 );                    

          Cell cell = new Cell(new Phrase(w_sifart+"",cour12));  
          cell.setHorizontalAlignment ( Element.ALIGN_RIGHT );                    
          datatable.addCell (cell);

          cell = new Cell(new Phrase(w_nazart.trim(),cour12));  
          cell.setHorizontalAlignment ( Element.ALIGN_LEFT );                    
          datatable.addCell (cell); 

          cell = new Cell(new Phrase(w_jm.trim(),cour12));  
          cell.setHorizontalAlignment ( Element.ALIGN_LEFT );                    
          datatable.addCell (cell); 

          cell = new Cell(new Phrase(f_cijena.format(w_cijena1),cour12));  
          cell.setHorizontalAlignment ( Element.ALIGN_RIGHT );                    
          datatable.addCell (cell); 



          cell = new Cell(new Phrase(x_euro.naziv_valute_original,cour12));  
          cell.setHorizontalAlignment ( Element.ALIGN_RIGHT );                    
          datatable.addCell (cell); 

          // fitsPage tests the table before it is added; when it would not fit, a fresh page gets
          // the header first, so the header row is never left alone at the bottom of a page.
          if (!writer.fitsPage(datatable)) {
               document.newPage();
               PageHead();
           }


           document.add (datatable);

          if (b_euro==1) { 
             datatable = getTable();

             datatable.setOffset ( -15 );                    

             // The rate is shown with five decimals and the converted price with two; the
             // four-column span plus the currency cell below fills all five columns of getTable.
             cell = new Cell(new Phrase( "Tečaj: 1"+x_euro.naziv_valute_eu+" = "+f_t_euro.format(x_euro.tecaj_izracunani)+x_euro.naziv_valute_kn
                                     + "          Cijena= "+f_cijena.format(x_euro.iznos_izracunani),cour12));  
             cell.setHorizontalAlignment ( Element.ALIGN_RIGHT );                    
             cell.setColspan (4);
             datatable.addCell (cell);  

             cell = new Cell(new Phrase(x_euro.naziv_valute_izracunani,cour12));  
             cell.setHorizontalAlignment ( Element.ALIGN_RIGHT );                    
             datatable.addCell (cell); 

             if (!writer.fitsPage(datatable)) {
               document.newPage();
               PageHead();
             }

             document.add (datatable);

            }
        brojac++;
      } 


    }

    catch (Exception e) {
      e.printStackTrace();
    }

  }




  /**
   * Builds a borderless five-column row table with relative widths 20:42:9:16:7 out of a total of
   * 94, so the name column takes about 45% of the full page width; getTableZaglavlje1 uses the
   * same widths so the header lines up with the data.
   */
  private Table getTable() throws BadElementException, DocumentException{
    Table datatable = new Table( 5);
    datatable.setPadding( 0 );
    datatable.setSpacing( 6 );

    float headerwidths[]={20,42,9,16,7};
    datatable.setWidths( headerwidths );
    datatable.setWidth ( 100f );  //percentage
    // Auto-fill supplies blank cells for any columns a row leaves empty.
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth( 0 );
    datatable.setDefaultCellBorder ( Cell.NO_BORDER );
    datatable.setDefaultRowspan( 1 );
    return datatable;
  }

  /**
   * Single full-width column used for the title and warehouse lines; the offset from the logo
   * settings sets the gap above the title.
   */
  private Table getTableNaslov() throws BadElementException, DocumentException{
    Table datatable = new Table( 1 );
    datatable.setPadding( 1 );
    datatable.setSpacing( 0 );
    datatable.setOffset( F_logoOfset );        
    float headerwidths[]={100};
    datatable.setWidths( headerwidths );
    datatable.setWidth ( 100f );  //percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth( 0 );
    datatable.setDefaultCellBorder ( Cell.NO_BORDER );
    datatable.setDefaultRowspan( 1 );
    return datatable;
  }

  /**
   * Same widths as getTable but with a thin rule above and below. PageHead adds only four
   * captions, so auto-fill leaves the fifth column blank.
   */
  private Table getTableZaglavlje1() throws BadElementException, DocumentException{
    Table datatable = new Table( 5);
    datatable.setPadding( 0 );
    datatable.setSpacing( 6 );
    float headerwidths[]={20,42,9,16,7};
    datatable.setWidths( headerwidths );
    datatable.setWidth ( 100f );  //percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth( 0.1f);
    datatable.setBorder ( Cell.TOP | Cell.BOTTOM  );
    datatable.setDefaultCellBorder ( Cell.TOP | Cell.BOTTOM  );

    return datatable;
  }


  /**
   * Draws the page header: the logo at a fixed position, the title, the warehouse line and the
   * column captions. It runs once at the start and again after each page break, and returns at
   * once when bez_glave is 1, so then no logo appears either.
   */
  private  void PageHead() {   
    try { 
      if (bez_glave==1) return;


      BaseFont wtimes   = BaseFont.createFont(fontpath, "Cp1250", true);




       Font cour4u  = new Font(wtimes,   4, Font.BOLD);
       Font cour10  = new Font(wtimes,  10, Font.NORMAL);
       Font cour10b = new Font(wtimes,  10, Font.BOLD);

       Font cour_naslov_b  = new Font(wtimes,  20, Font.BOLD);



      Paragraph newLine = new Paragraph( "\n", cour4u);
      newLine = new Paragraph( "\n", cour4u);

      // Logo

      PdfContentByte cb = writer.getDirectContent();
      // Defaults apply only up to the first setting that fails to parse; values parsed before the
      // failure are kept, so a bad logoposX keeps the parsed size but the default y.
      float a  = 100f;
      float b  = 50f;
      float x  = 400f;
      float y = 790f;
      try {
      a  = Float.parseFloat(logoX);
      b  = Float.parseFloat(logoY);
      x  = Float.parseFloat(logoposX);
      y = Float.parseFloat(logoposY);
      }
      catch (Exception e) {
       e.printStackTrace();   
      }
      Image jpeg = Image.getInstance(logoFile);
      // scaleToFit keeps the aspect ratio within a by b points; for example, a 400x100 image in a
      // 100x50 box becomes 100x25.
      jpeg.scaleToFit(a, b);
      // The matrix scales the image to its fitted size and places its lower-left corner at x,y in
      // page coordinates, on the direct layer outside the document flow.
      cb.addImage(jpeg,   jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x,y);


      Table tablenaslov = getTableNaslov();             
      Cell cellnaslov = new Cell(new Phrase(Fun.Convert("VELEPRODAJNI CJENIK "),
                                            cour_naslov_b));
      cellnaslov.setHorizontalAlignment ( Element.ALIGN_CENTER );
      tablenaslov.addCell (cellnaslov); 
      tablenaslov.setOffset( F_logoOfset );                    
      document.add (tablenaslov);


      // The warehouse name is queried on every header call, so the connection must still be open
      // during Report0.
      citaj_trgovinu();

      tablenaslov = getTableNaslov();             
      cellnaslov = new Cell(new Phrase(Fun.Convert("SKLADIŠTE: "+w_skladiste.trim()+"  "+w_naztrg.trim()),
                             cour10));
      cellnaslov.setHorizontalAlignment ( Element.ALIGN_LEFT );
      tablenaslov.addCell (cellnaslov); 
      tablenaslov.setOffset( 0 );                    
      document.add (tablenaslov);

      document.add (newLine);
      document.add (newLine);


      // HEADER zaglavlje

      Table zagtable1 = getTableZaglavlje1();                 

      Cell cellz = new Cell(new Phrase(" ",cour10b));
      cellz = new Cell(new Phrase(Fun.Convert("Artikal"),cour10b));
      cellz.setHorizontalAlignment ( Element.ALIGN_RIGHT );
      zagtable1.addCell ( cellz);

      cellz = new Cell(new Phrase(Fun.Convert("  Naziv artikla"),cour10b));
      cellz.setHorizontalAlignment ( Element.ALIGN_LEFT );
      zagtable1.addCell ( cellz);

      cellz = new Cell(new Phrase(Fun.Convert("JM"),cour10b));
      cellz.setHorizontalAlignment ( Element.ALIGN_LEFT );
      zagtable1.addCell ( cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Cijena"),cour10b));
      cellz.setHorizontalAlignment ( Element.ALIGN_RIGHT );
      zagtable1.addCell ( cellz);

      zagtable1.setOffset ( -10 );                      

      document.add (zagtable1);
      document.add (newLine);
      document.add (newLine);


    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  /**
   * Prints a footer on each page reading "Strana n / total". The total is unknown until the
   * document closes, so each page places the same 50x50 template, which onCloseDocument fills in
   * once at the end.
   */
  private class MyPageEvents extends PdfPageEventHelper {
    PdfContentByte cb;
    PdfTemplate template;
    BaseFont bf=null;

    /**
     * Errors are swallowed here; bf, cb and template then stay null and the footer methods fail on
     * the first page end.
     */
    public void onOpenDocument(PdfWriter writer, Document document) {
      try {
        bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
        cb = writer.getDirectContent();
        template = cb.createTemplate(50, 50);
      }
      catch (DocumentException de) {
      }
      catch (IOException ioe) {
      }
    }

    public void onEndPage(PdfWriter writer, Document document) {

      cb.beginText();


      String potpis="Example Soft";
      // A 4-point fixed caption near the lower-left corner, centred on x=24.
      cb.setFontAndSize(bf, 4);
      cb.showTextAligned(PdfContentByte.ALIGN_CENTER,potpis,
                         24, 14, 0);

      int pageN = writer.getPageNumber();
      String text = "Strana   "+pageN+"  /  ";
      cb.setFontAndSize(bf, 8);
      // Right-aligning at x=534 ends the text where the template is placed, so the total page
      // count appears directly after the slash.
      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
      cb.endText();
      cb.addTemplate(template, 534, 18);
    }

    public void onCloseDocument(PdfWriter writer, Document document) {
      template.beginText();
      template.setFontAndSize(bf, 8);
      // At close the writer already points at the next, unused page, so 1 is subtracted; with
      // three written pages this prints 3 on every footer.
      template.showText(String.valueOf(writer.getPageNumber()-1));
      template.endText();

    }

  }

   /**
    * Sets w_naztrg to the partner name linked to the current company and warehouse, or to a fixed
    * message when there is no match. It always returns true, even after a database error, which
    * leaves the previous name in place.
    */
   private boolean citaj_trgovinu () {
      try {

      String sql="select t1.poduzece,        t1.sifskla  ,        t2.nazpart1   "+
                 "  from tskladis t1 ,tpartner t2                                              "+
                 " where  t1.poduzece = ? "+
                 "   and  t1.sifskla  = ? "+ 
                 " and t1.poduzece = t2.poduzece  "+
                 " and   t1.sifskla = t2.sifpart "+
                 " order by 1,2";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_skladiste.trim());
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        try {
          // Names longer than 35 characters are cut to 35; a shorter name makes substring throw,
          // and the catch then uses the whole name.
          w_naztrg = rs.getString("nazpart1").substring(0,35);
        }  
        catch (Exception sqle) {
          w_naztrg =rs.getString("nazpart1");
        }  
      }        
      else  {
        w_naztrg = "Skladište misteriozno nestalo!";
      }  
      rs.close();
      stmt_read.close();

      }
      catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }  
      return true;

   }

   /**
    * Replaces the six logo settings from the tlogo row for this company with oj matched against
    * the warehouse code; when there is no row, the settings-file values stay. It always returns
    * true.
    */
   private boolean citaj_logo () {
      try {

      String sql="select *    "+
                 "  from tlogo                                 "+
                 " where  poduzece = ? "+
                 "   and  oj       = ? "; 

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_skladiste.trim());
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
          // Only the short file name is stored in the table; the image is looked up under
          // resources/, and the later PageHead parses the text columns as floats.
          logoFile = "resources/"+rs.getString("fileshort").trim();
          logoX    = rs.getString("logoxs").trim();
          logoY    = rs.getString("logoys").trim();
          logoposX = rs.getString("logoposxs").trim();
          logoposY = rs.getString("logoposys").trim();
          logoOfset = rs.getString("logoofsets").trim();
      }         
      rs.close();
      stmt_read.close();

      }
      catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }  
      return true;

   }


  }
