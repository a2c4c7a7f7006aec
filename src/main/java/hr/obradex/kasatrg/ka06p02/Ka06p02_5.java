/*
 * Builds a PDF list of EftPOS devices for one company, filtered by extra SQL, and hands the file
 * to Fun.run. main copies eight arguments into the w_ fields and sql_where, and reads paths,
 * database and logo settings through IniXml. It then lets citaj_logo replace the logo settings
 * from the tlogo table, and opens the shared static document and writer. Report0 queries teftpos
 * and adds each row as its own one-row table, calling PageHead first and again whenever a row
 * would not fit the page. getTable and getTableZaglavlje1 use identical column widths, so data
 * lines up under the headers.
 */
package hr.obradex.kasatrg.ka06p02;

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
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

public class Ka06p02_5{

  /**
   * Static and shared by main, Report0 and PageHead; main sets document and writer before Report0
   * runs, so the other methods depend on that order.
   */
  static  Document document                            = null;
  static  PdfWriter               writer ;
  
  public  String helpDirectory  = "";
  public  String databaseDirectory  = "";
  public  String sNameOfPdf  = "";
  public  String acrobatpath  = "";
  public  String pdfDirectory  = "";
  public  String dbDriver = "";
  public  String dbUrl  = "";
  public  String dbUser  = "";
  public  String dbPassword  = "";
  public  String logoFile = "";
  public  String logoX = "";
  public  String logoY = "";
  public  String logoposX = "";
  public  String logoposY = "";
  public  String logoOfset = "";
  public  String fontpath  = "";
  /**
   * Numeric form of logoOfset, used by getTableNaslov as the title table's vertical offset.
   */
  public  float F_logoOfset ;

  /**
   * Set first by citaj_logo from IniXml.getConnection, then replaced in Report0 by a DriverManager
   * connection; main closes whichever one is held at the end.
   */
  public  Connection con;

  public  String naziv_cjenika = "KA_EftPOS_";

  public  String  w_poduzece      = "0";
  public  String  w_nivo          = "0";
  public  String  w_skladiste     = "0";
  public  String  w_trgovina      = "0";
  public  String  w_godina        = "0";
  public  String  w_status        = "0";
  public  String  w_operater      = "0";
  public  String  w_where      = "0";

  public int      w_sifval      = 0  ;
  public String   w_kratval     = "";
  public String   w_nazval      = "";
  public String   w_drzava      = "";
  public int      w_jedinica    = 0  ;
  public String   w_pozdrav     = "";
  public String   w_naztrg     = "";
  public String   w_nazprom     = "";
  public String   sql_where     = "";

  public int  wbrojac     = 0   ;  // ukupni brojac
  public int  ppppp       = 0   ;  // stranice

  public int  i           = 0   ;  // pomocni brojaci

  public double   pom_calc   = 0.00;  // pomocno





  // main  :
  public   void   main( String  args[]        ){


  
    // args must hold at least eight entries, or ArrayIndexOutOfBoundsException is thrown before
    // any setting is read. args[7] is appended verbatim after the company condition in Report0's
    // query, so it must be empty or start with a connective such as " and ".
    w_poduzece   = args[0] ;
    w_nivo       = args[1] ;
    w_skladiste  = args[2] ;
    w_trgovina   = args[3] ;
    w_godina     = args[4] ;
    w_status     = args[5] ;
    w_operater   = args[6] ;
    sql_where    =  args[7] ;


//------------- reading XML parameters ...
   try                      { IniXml.IniXml();         
          }
   catch (Exception  ep) {
       ep.printStackTrace();
   }
       

   helpDirectory  = IniXml.opcije.get("helpDirectory",    "N/A");
   databaseDirectory  = IniXml.opcije.get("databaseDirectory",    "N/A");
   pdfDirectory = IniXml.opcije.get("pdfDirectory",    "N/A");
   acrobatpath = IniXml.opcije.get("acrobatpath",    "N/A");
   dbDriver = IniXml.opcije.get("dbDriver",    "N/A");
   dbUrl = IniXml.opcije.get("dbUrl",    "N/A");
   dbUser = IniXml.opcije.get("dbUser",    "N/A");
   dbPassword = IniXml.opcije.get("dbPassword",    "N/A");

      // Fallback name, used only if the temporary file below cannot be created: args[4] of " 7 "
      // gives pdfDirectory + "KA_EftPOS_-7.pdf". pdfDirectory is concatenated directly, so it
      // needs its own trailing separator.
      sNameOfPdf = pdfDirectory + naziv_cjenika + "-"  +args[ 4  ].trim() +".pdf";
      File pdffile3 =  new File( pdfDirectory );  

      File pdffile1 = new File( naziv_cjenika );  
      try 
      {
        // createTempFile inserts a unique part between the prefix and ".pdf" inside pdfDirectory,
        // so each run gets a new file name.
        pdffile1 =  File.createTempFile( naziv_cjenika, ".pdf", pdffile3 );
        sNameOfPdf = pdffile1.getCanonicalPath(); 
      }
      catch (Exception   sqle) {
           sqle.printStackTrace();
           System.out.println(  sqle.getMessage()  );
      }

   // Values from the settings file; citaj_logo overwrites them only when tlogo has a matching row.
   logoFile   =  IniXml.opcije.get("logoFile",    "N/A");
   logoX      =  IniXml.opcije.get("logoX",    "N/A");
   logoY      =  IniXml.opcije.get("logoY",   "N/A");
   logoposX   =  IniXml.opcije.get("logoposX",    "N/A");
   logoposY   =  IniXml.opcije.get("logoposY",   "N/A");
   logoOfset  =  IniXml.opcije.get("logoOfset",    "N/A");
   fontpath   =  IniXml.opcije.get("fontpath",    "N/A");

 
     citaj_logo();

       // Runs outside any try block: if neither tlogo nor the settings supply a number (for
       // example the "N/A" default), NumberFormatException ends main before the PDF is created.
       F_logoOfset = Float.parseFloat(logoOfset);


  try {

       // A4 page with left and right margins of 26 points and top and bottom margins of 25 points.
       document  = new Document( PageSize.A4 , 26 , 26 , 25 , 25 );

       writer    = PdfWriter.getInstance( document, new FileOutputStream( sNameOfPdf ));

       Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
       writer.setPageEvent(events);    

      document.addAuthor( "Acme Software"      );
      document.addCreator( "Kasa java ver. 1.04"    );
      document.addSubject( "EftPOS uređaji"  );

      document.open();                        
  
        // All page content is added here, between open and close.
        Report0( args );

      document.close();  

        // Closes the connection held in con, normally the one Report0 opened.
        try { con.close(); }
       catch (Exception   sqle) {
           sqle.printStackTrace();
           System.out.println(  sqle.getMessage()  );
      }

       // Open Acrobat Reader
        final String[] ppp =  {sNameOfPdf};  
        Fun.run(ppp);


    }
       catch  (Exception  e) {   e.printStackTrace();    }              

  }      




// Report0              :         spisak EftPOS uređaja
  private void  Report0(         String args[]         ){

// Any exception in the query or layout is only printed, keeping the rows added so far; main still
// closes the document afterwards.
try{

   // Repeats main's argument copy; args[7] goes to w_where here, while the query below uses
   // sql_where from main.
   w_poduzece   = args[0] ;
   w_nivo       = args[1] ;
   w_skladiste  = args[2] ;
   w_trgovina   = args[3] ;
   w_godina     = args[4] ;
   w_status     = args[5] ;
   w_operater   = args[6] ;
   w_where      =  args[7] ;

      try { 
      String  databaseDriverName     =   dbDriver;
      // A failed driver load or connection is only printed; con then keeps the connection
      // citaj_logo opened, and the query runs on that.
      Class.forName( databaseDriverName   ).newInstance();
      con = DriverManager.getConnection( dbUrl, dbUser, dbPassword ); 
      }
    catch (Exception   sqle) {
            sqle.printStackTrace();
           System.out.println(  sqle.getMessage()  );
      }

  // Cp1250 encoding with embedding enabled, so the Croatian letters in the headers render from the
  // font at fontpath.
  BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
  Font cour10  = new Font(wtimes, 10, Font.NORMAL);

  // w_poduzece is concatenated unquoted, so it must be numeric text; sql_where follows it
  // directly, and rows come sorted by sifpos.
  String sql = "select "

+" sifpos, "
+" nazpos, "
+" ipadresa , "
+"port , "
+"speed , "
+"parity , "
+"databits , "
+"stopbits "

  +"  from teftpos "
  +" where poduzece = " + w_poduzece  +  sql_where 
  +"  order by sifpos";

  Statement stmt = con.createStatement();
  ResultSet rs = stmt.executeQuery(sql);

   // The first page header is drawn before any row, so it appears even when the query returns
   // nothing.
   PageHead();


  while (rs.next()) 
  {
      // Each row is a separate eight-column table, so fitsPage can test it and move it to a new
      // page whole; offset -10 pulls it up close to the previous row.
      Table datatable                 = getTable();
     datatable.setOffset( -10 );

    // Numeric cells are right-aligned, with two trailing spaces as a gap before the next column.
    Cell cell = new Cell(new Phrase(  Fun.myGetInt(rs,"sifpos") + "  "                   ,cour10));
     cell.setHorizontalAlignment( Element.ALIGN_RIGHT);
    datatable.addCell(cell);

             cell = new Cell(new Phrase(  Fun.myGetString(rs,"nazpos").trim()            ,cour10));
     cell.setHorizontalAlignment( Element.ALIGN_LEFT );
    datatable.addCell(cell);

             cell = new Cell(new Phrase(  Fun.myGetString(rs,"ipadresa").trim()          , cour10));
     cell.setHorizontalAlignment( Element.ALIGN_LEFT );
    datatable.addCell(cell);

             cell = new Cell(new Phrase(  Fun.myGetString(rs,"port").trim()               , cour10));
     cell.setHorizontalAlignment( Element.ALIGN_LEFT );
    datatable.addCell(cell);

             cell = new Cell(new Phrase(  Fun.myGetInt(rs,"speed") + "  "                 ,cour10));
     cell.setHorizontalAlignment( Element.ALIGN_RIGHT);
    datatable.addCell(cell);

     // Maps the parity code to a letter: 0→N, 1→O, 2→E, 3→M, 4→S; any other value shows as, for
     // example, "?(7)".
     int par = Fun.myGetInt(rs,"parity")  ;
     String spar = "" ;

     switch ( par ) {
       case  0 : { spar = "N"; break; }
       case  1 : { spar = "O"; break; }
       case  2 : { spar = "E"; break; }
       case  3 : { spar = "M"; break; }
       case  4 : { spar = "S"; break; }
       default : { spar = "?(" + par + ")" ; break; }
     }


             cell = new Cell(new Phrase(  spar                  ,cour10));
     cell.setHorizontalAlignment( Element.ALIGN_LEFT);
    datatable.addCell(cell);

             cell = new Cell(new Phrase(  Fun.myGetInt(rs,"databits") + "  "                ,cour10));
     cell.setHorizontalAlignment( Element.ALIGN_RIGHT);
    datatable.addCell(cell);

     // Codes 1 and 2 print as themselves and code 3 prints as "1.5"; anything else prints as, for
     // example, "?(0)".
     int bits =  Fun.myGetInt(rs,"stopbits")  ;
     String sbit = "" ;

     switch ( bits ) {
       case  1 : { sbit = "1"; break; }
       case  2 : { sbit = "2"; break; }
       case  3 : { sbit = "1.5"; break; }
       default : { sbit = "?(" + bits + ")" ; break; }
     }

             cell = new Cell(new Phrase( sbit,cour10));
     cell.setHorizontalAlignment( Element.ALIGN_LEFT);
    datatable.addCell(cell);

           // If the row does not fit in the space left on the page, a new page is started and
           // PageHead repeats the logo, title and column headers before the row is added.
           if  (!writer.fitsPage(datatable)) {
               document.newPage(); 
               PageHead();
           }
      document.add(datatable);

  }  // while (rs.next()) 


   rs.close();
   stmt.close();


}
catch(Exception e)  {e.printStackTrace(); }
}

 

/**
 * Builds an empty, borderless eight-column table for one data row; the widths 8+22+20+5×10 total
 * 100 and match getTableZaglavlje1.
 */
private  Table  getTable() throws  BadElementException, DocumentException
{

    Table datatable = new Table(8);

    datatable.setPadding(0); 
    datatable.setSpacing(2f);


  float[] headerwidths = {8, 22, 20 , 10 , 10 , 10 ,10  ,10  };  
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    // Missing cells are filled in, so a short row still spans all eight columns.
    datatable.setAutoFillEmptyCells(true);            

    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(0);                
    datatable.setDefaultRowspan(1);  

    return datatable ;
}

/**
 * Single full-width title column shifted vertically by F_logoOfset, which main parses before
 * PageHead first calls this.
 */
private  Table  getTableNaslov() throws  BadElementException, DocumentException
{
    Table datatable = new Table( 1 );
    datatable.setPadding(1); 
    datatable.setSpacing(0);

    datatable.setOffset( F_logoOfset );

  float[] headerwidths = { 100 };
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);           

    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder( 0 );                
    datatable.setDefaultRowspan(1);  

    return datatable ;
}


/**
 * Column-header table with the same widths as getTable, drawing thin 0.1 lines above and below the
 * table and each cell.
 */
private  Table  getTableZaglavlje1() throws  BadElementException, DocumentException
{
    Table datatable = new Table(8);    // zaglavlje tabele
    datatable.setPadding(0); 
    datatable.setSpacing(2);

  float[] headerwidths = {8, 22, 20 , 10 , 10 , 10 ,10  ,10  };  
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);           

    datatable.setBorderWidth(0.1f);
    datatable.setBorder( Rectangle.TOP | Rectangle.BOTTOM) ;             
    datatable.setDefaultCellBorder(  Rectangle.TOP | Rectangle.BOTTOM );    

    return datatable ;
}
                   



/**
 * Draws the page top: the logo at an absolute position, then the title and column-header tables.
 * Any failure, such as a missing logo file, is only printed and the rest of that header is
 * skipped.
 */
private void  PageHead() {
  try{

//-- slova 4 b
  BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
  Font cour4u = new Font(wtimes, 4, Font.BOLD );
//-- slova 10 b
  Font cour10b = new Font(wtimes, 10, Font.BOLD );

  Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD );

  // A 4-point blank paragraph, used as a small vertical gap.
  Paragraph newLine = new Paragraph( "\n" , cour4u);
  newLine     = new Paragraph( "\n" , cour4u);

           PdfContentByte cb = writer.getDirectContent();
           // Defaults are a 100×50 box at (400,790) when the logo settings are not numeric;
           // parsing stops at the first failure, so values parsed before it are kept.
           float a=100;
           float b=50;
           float x=400;
           float y=790;

           try { a=Float.parseFloat(logoX);
                 b=Float.parseFloat(logoY);
                 x=Float.parseFloat(logoposX);
                 y=Float.parseFloat(logoposY);
           }
           catch(Exception e) { e.printStackTrace(); };

           Image jpeg = Image.getInstance( logoFile );
           // scaleToFit keeps the aspect ratio: a 400×100 image in a 100×50 box becomes 100×25.
           jpeg.scaleToFit(a, b);
           // The matrix (width,0,0,height,x,y) puts the scaled image's lower-left corner at (x,y)
           // in page points, outside the document flow.
           cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);


  Table tablenaslov = getTableNaslov();  
  Cell cellnaslov = new Cell(new Phrase( "EftPOS uređaji"  , cour_naslov_b));
  cellnaslov.setHorizontalAlignment( Element.ALIGN_CENTER);
    tablenaslov.addCell(cellnaslov);
    document.add(tablenaslov);
    document.add( newLine );
    document.add( newLine );


  Table zagtable1                 = getTableZaglavlje1();
  Cell cellz = new Cell(new Phrase( " " , cour10b));

   cellz = new Cell(new Phrase( "Šifra " , cour10b));
   cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
  zagtable1.addCell(cellz);

   cellz = new Cell(new Phrase( "Naziv EftPOS uređaja" , cour10b));
   cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
  zagtable1.addCell(cellz);

   cellz = new Cell(new Phrase( "IP adresa" , cour10b));
   cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
  zagtable1.addCell(cellz);

   cellz = new Cell(new Phrase( "Port" , cour10b));
   cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
  zagtable1.addCell(cellz);

   cellz = new Cell(new Phrase( "Brzina " , cour10b));
   cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
  zagtable1.addCell(cellz);

   cellz = new Cell(new Phrase( "Paritet" , cour10b));
   cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
  zagtable1.addCell(cellz);

   cellz = new Cell(new Phrase( "Data b. " , cour10b));
   cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
  zagtable1.addCell(cellz);

   cellz = new Cell(new Phrase( "Stop b." , cour10b));
   cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
  zagtable1.addCell(cellz);

    // A negative offset pulls the header table up towards the title.
    zagtable1.setOffset(-10);

    document.add(zagtable1);
    document.add(newLine);
    document.add(newLine);

}
catch(Exception e)  {e.printStackTrace(); }
}
 

/**
 * Reads the tlogo row for w_poduzece and w_trgovina and, if one exists, replaces the logo file,
 * size, position and offset settings. As a side effect it sets con via IniXml.getConnection. It
 * returns true in every case, including failure.
 */
private boolean  citaj_logo(){
try{

String sql =  "select *  "

   +"  from tlogo "
   +" where poduzece = " + w_poduzece.trim()
      
   +" and   oj       = " + w_trgovina.trim()  ;

            con = IniXml.getConnection();
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

   // Only the first matching row is used.
   if (rs.next()) 
   {       

          // The file name is taken under resources/; a null column makes trim throw, leaving this
          // field and the later ones unchanged.
          logoFile   = "resources/"+ rs.getString("filelong").trim()  ;
          logoX      = rs.getString("logoxl").trim() ;
          logoY      = rs.getString("logoyl").trim() ;
          logoposX   = rs.getString("logoposxl").trim();
          logoposY   = rs.getString("logoposyl").trim() ;
          logoOfset  = rs.getString("logoofsetl").trim() ;
   }
   else {
      System.out.println("Nema loga za oj="  + w_trgovina.trim() );
   }


  rs.close();
  stmt_read.close();

}
catch (Exception   sqle) {
      sqle.printStackTrace();
      System.out.println(  sqle.getMessage()  );
}
       return  true;
}



}
