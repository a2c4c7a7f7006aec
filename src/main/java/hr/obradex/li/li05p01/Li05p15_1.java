/*
 * Builds a PDF report of payments that fall within a date range, printing each with its invoice
 * number, description, partner and amount, followed by a total row, then passes the finished file
 * to Fun.run. main reads positional arguments and configuration through IniXml, creates a uniquely
 * named PDF in pdfDirectory and opens the document before calling report. report opens the shared
 * connection con, draws the logo and titles, queries the payments and writes one table per row,
 * calling PageHead on the first page and after every page break. citaj_oj depends on con, so it
 * can only run after report has connected; main closes con once the document is closed.
 */
package hr.obradex.li.li05p01;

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
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

/**
 * Holds one run's state in instance fields. The configuration strings are set in main, and the w_
 * fields are overwritten for every result row, while t_placeno is only ever added to.
 */
public  class Li05p15_1
{ 

  /**
   * Created in main and used by report and PageHead, so both must be set before report runs.
   */
  Document document = null;
  PdfWriter writer;
	
  public  String databaseDirectory = "";
  public  String sNameOfPdf = "";
  public  String acrobatpath = "";
  public  String pdfDirectory = "";  
  public  String dbDriver = "";
  public  String dbUrl = ""; 
  public  String dbUser = "";
  public  String dbPassword = "";
  public  String logoFile = "";
  /**
   * Logo size and position as raw configuration text; report parses logoX, logoY, logoposX and
   * logoposY to floats.
   */
  public  String logoX = "";
  public  String logoY = "";
  public  String logoposX = "";
  public  String logoposY = "";
  public  String logoposXr = "";
  public  String logoposYr = "";
  public  String logoOfset = "";
  private String fontpath = "";
  /**
   * Parsed from logoOfset in main and applied as the offset of every title table built by
   * getTableNaslov.
   */
  public  float  F_logoOfset = 0;
  
  public Connection con ;      
  

  /**
   * Used as the prefix of the temporary PDF name and in the fallback file name.
   */
  public  String naziv_liste = "Rekapitulacija_prenesenih_uplata_";
  
  /**
   * Selection keys taken from args[0] to args[6]; w_poduzece, w_godina and w_trgovina are later
   * trimmed and parsed as longs, so they must hold whole numbers.
   */
  public  String w_poduzece    = "0";
  public  String w_nivo        = "0";
  public  String w_skladiste   = "0";
  public  String w_trgovina    = "0";
  public  String w_godina      = "0";
  public  String w_status      = "0";
  public  String w_operater    = "0";
  
  private String   w_nazpart      = "";
  private String   w_datupl       = "";
  private String   w_opis         = "";
  public  String   w_nazivoj      = "";
  private int      w_brufa        = 0    ;
  private int      w_sifpart      = 0    ;
  private double   w_placeno      = 0.0  ;
  /**
   * Running sum of placeno over all rows, printed in the total row; rows of 100.50 and 20.25 give
   * 120.75.
   */
  private double   t_placeno      = 0.0  ;
  
  /**
   * Date bounds in dd-MM-yyyy form, bound to to_date in the query and shown in the subtitle.
   */
  private String          wdatumod        = "";  
  private String          wdatumdo        = "";      
    
  /**
   * An instance method, so a caller must construct the object first. args needs at least nine
   * entries: this method reads indexes 0 to 6 outside any try, and report also reads 7 and 8.
   */
  public void main(String [] args)
  {
      w_poduzece    = args[0];
      w_nivo        = args[1];
      w_skladiste   = args[2];
      w_trgovina    = args[3];
      w_godina      = args[4];
      w_status      = args[5];
      w_operater    = args[6];
      try 
      {
          // Loads the configuration that the opcije lookups below read; a failure is only printed
          // and execution continues.
          IniXml.IniXml();
      } catch (Exception ep) {
          ep.printStackTrace();
      }
      //----------------------------------------------------------------------------
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A"); 
      pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
      
      dbDriver = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl = IniXml.opcije.get("dbUrl", "N/A");
      dbUser = IniXml.opcije.get("dbUser", "N/A");
      dbPassword = IniXml.opcije.get("dbPassword", "N/A");

      // CreateTempPdfFile
      sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
      File         pdfDirectoryFile = new File(pdfDirectory);
      File    tempPdfFile         = new File(naziv_liste);
         
      try {
          // createTempFile puts generated characters between the prefix and ".pdf", so repeated
          // runs get distinct files. If creation fails, the fallback path set above is used
          // instead.
          tempPdfFile = File.createTempFile(naziv_liste, ".pdf", pdfDirectoryFile);
          sNameOfPdf = tempPdfFile.getCanonicalPath();
      } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      }

      logoFile     = IniXml.opcije.get("logoFile", "N/A");
      logoX        = IniXml.opcije.get("logoX", "N/A");
      logoY        = IniXml.opcije.get("logoY", "N/A");  
      logoposX     = IniXml.opcije.get("logoposX", "N/A");
      logoposY     = IniXml.opcije.get("logoposY", "N/A");  
      logoposXr    = IniXml.opcije.get("logoposXr", "N/A");
      logoposYr    = IniXml.opcije.get("logoposYr", "N/A");  
      logoOfset    = IniXml.opcije.get("logoOfset", "N/A");
      fontpath     = IniXml.opcije.get("fontpath", "N/A");
      
      // Runs outside any try, so a missing key (the "N/A" default) throws NumberFormatException
      // and ends main before the document is opened.
      F_logoOfset = Float.parseFloat(logoOfset);
      //----------------------------------------------------------------------------
      try 
      {
          // A4 page with margins of 26 points left and right and 25 points top and bottom.
          document = new Document(PageSize.A4,26,26,25,25); 
          writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
          // Registered before open so the page events apply from the first page.
          Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
          writer.setPageEvent(events);
          document.addAuthor("Example Software d.o.o.");
          document.addCreator("Li.java ver. 1.00"); 
          document.addSubject("Rekapitulacija prenesenih uplata");
          // open must come before any add; report assumes the document is already open.
          document.open();
          report(args);
          // Closing completes the PDF file, which must happen before Fun.run receives its path.
          document.close();
            
          //-----------------------------------------------------------------------------
          try 
          {
                // con was opened in report; a failure to close it is only printed.
                con.close() ;
          } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
          }
          
          //-----------------------------------------------------------------------------   
          String   ppp[] = new String[1] ;
          // Fun.run receives the finished PDF path as a one-element array.
          ppp[0] = sNameOfPdf;
          Fun.run(ppp);
      } catch(Exception e)
      {
        // Failures in report arrive here as a RuntimeException, which skips closing con and the
        // Fun.run call; report has already closed con in that case.
        e.printStackTrace();
      }
  }
  

  //-----------------------------------------------------------------------------------------------------
  private void report(String[] args)
  {
    // Reads every selection value from args again and adds the date bounds from args[7] and
    // args[8]. Any exception is printed, con is closed and the error is rethrown wrapped, so main
    // does not show the file.
    try 
    {
      w_poduzece    = args[0];
      w_nivo        = args[1];
      w_skladiste   = args[2];
      w_trgovina    = args[3];
      w_godina      = args[4];
      w_status      = args[5];
      w_operater    = args[6];
      //--------------------------------------------------------------------------
      wdatumod   = args[7] ;
      wdatumdo   = args[8] ;
      //--------------------------------------------------------------------------
      String  strsql = "";
      w_nazivoj      = "";
      //-----------------------------------------------------------------------------
      try 
      {
        String databaseDriverName = dbDriver;
        // A connection failure is only printed; con stays null and the next call that uses it
        // fails into the outer catch, which rethrows, so no PDF is shown.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl ,dbUser, dbPassword);
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      //-----------------------------------------------------------------------------   
      w_nazivoj    = citaj_oj(w_poduzece,w_trgovina); 
      int idenaziv = Fun.GetChk(con,w_poduzece,"Li05pListe",1);
      
      String nazivoj = "";
      // The unit name is shown only when Fun.GetChk returns 1; otherwise the subtitle starts with
      // an empty line.
      if ( idenaziv == 1 )
      {
           nazivoj = w_nazivoj ;
      }
      //-----------------------------------------------------------------------------   
      BaseFont    wtimes = BaseFont.createFont(fontpath,BaseFont.CP1250,true);
      Font        cour10 = new Font(wtimes,10,Font.NORMAL);
      // cour12 is 10 point, the same size as cour10, and is used for the subtitle.
      Font        cour12 = new Font(wtimes,10,Font.NORMAL);
      Font        cour10b= new Font(wtimes,10,Font.BOLD  );      
      Font cour_naslov_b = new Font(wtimes,20,Font.BOLD  );      
      
      //---------------------------------------------------------------------------
      PdfContentByte cb = writer.getDirectContent(); 
            
      //---------------------------------------------------------------------------
      float logoWidth = 100;
      float logoHeight= 50;
      float logoPosX = 400;
      float logoPosY = 790;
      
      try
      {
          logoWidth   = Float.parseFloat(logoX )  ;
          logoHeight  = Float.parseFloat(logoY)  ;
          logoPosX    = Float.parseFloat(logoposX)  ;
          logoPosY    = Float.parseFloat(logoposY)   ;
      } catch (Exception e )
      {
          e.printStackTrace();
      }
      
      //---------------------------------------------------------------------------    
      Image jpeg = Image.getInstance(logoFile);
      // Scales the image to fit within the box while keeping its aspect ratio; a 400 by 100 image
      // in a 100 by 50 box becomes 100 by 25.
      jpeg.scaleToFit(logoWidth,logoHeight );
      // Draws the image at absolute page coordinates measured from the bottom-left corner, outside
      // the document flow, so it does not push the tables down.
      cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight() , logoPosX , logoPosY );
      //---------------------------------------------------------------------------    
      
      //---------------------------------------------------------------------------    
      Table   tablenaslov = getTableNaslov();
      Cell  cellnaslov  = new Cell(new Phrase("Rekapitulacija prenesenih uplata",cour_naslov_b));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);
      document.add(tablenaslov);
      //-----------------------------------
      tablenaslov = getTableNaslov();
      cellnaslov  = new Cell(new Phrase(nazivoj + "\n" + "Od "+wdatumod+" do "+wdatumdo,cour12));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);         
      tablenaslov.addCell(cellnaslov);
      // The negative offset pulls the subtitle up toward the title.
      tablenaslov.setOffset(-8.0f);
      document.add(tablenaslov);
      //---------------------------------------------------------------------------   
      strsql =  "select t1.redbru   " +
                "       ,        t1.opis     " +
                "       ,        to_char(t1.datfak,'dd-MM-yyyy') as datfak " +
                "       ,        to_char(t3.datupl,'dd-MM-yyyy') as datupl " +
                "       ,        t1.sifpart  " +
                "       ,        t2.nazpart1 " +
                "       ,        t3.placeno   " +
                "   from tufa t1 " +
                "   left join tpartner t2 on " +
                "                                                                 t1.poduzece  = t2.poduzece and " +
                "                                     t1.sifpart   = t2.sifpart " +
                "   join tufup    t3 on " +
                "                                                                 t1.poduzece  = t3.poduzece and " + 
                "                                     t1.oj        = t3.oj  and " +      
                "                                     t1.godina    = t3.godina  and " +  
                "                                     t1.veza      = t3.veza  and " +               
                "                                     t3.datupl    between to_date(?,'dd-MM-yyyy')  and " +
                "                                                          to_date(?,'dd-MM-yyyy')  and " +                
                "                                     t3.autosd    > 0 " +
                "   where t1.poduzece  = ? and " +                   
                "       t1.godina    = ? and " +                  
                "       t1.oj        = ?" +
                " order by t1.redbru   " ;  
        
      PreparedStatement stmt = con.prepareStatement(strsql);
      stmt.setString(1, wdatumod);
      stmt.setString(2, wdatumdo);
      stmt.setLong(3, Long.parseLong(w_poduzece.trim()));
      stmt.setLong(4, Long.parseLong(w_godina.trim()));
      // w_trgovina is bound to t1.oj.
      stmt.setLong(5, Long.parseLong(w_trgovina.trim()));
      ResultSet rs  =  stmt.executeQuery();
      
      // Two decimals with grouping, using the default locale's symbols; where a comma groups,
      // 1234567.5 gives 1,234,567.50.
      DecimalFormat fiznos = new DecimalFormat ("###,###,##0.00");      
      
      // Writes the column header for the first page before any data row.
      PageHead();
      
      Cell            cell;
      Table           datatable;    
          
      while (rs.next())
      {
          w_brufa       =  Fun.myGetInt( rs, "redbru"  );
          w_opis        =  Fun.myGetString( rs, "opis"   );
          w_datupl      =  Fun.myGetString( rs, "datupl"  );
          w_sifpart     =  Fun.myGetInt( rs, "sifpart" );
          w_nazpart     =  Fun.myGetString( rs, "nazpart1");
          w_placeno     =  Fun.myGetDouble( rs, "placeno" );
          // Adds the amount before the row is built, so the total covers every fetched row.
          t_placeno     = t_placeno + w_placeno ;
          datatable = getTable() ;
          // The negative offset removes the gap between consecutive row tables.
          datatable.setOffset(-5.00f);
          //1.cell 
          cell = new Cell(new Phrase(""+w_brufa +"",cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          
          //2.cell
          cell = new Cell(new Phrase("  "+w_opis.trim()+"",cour10));
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          datatable.addCell(cell);
          
          //3.cell
          cell = new Cell(new Phrase(""+w_sifpart+"",cour10));
          cell.setHorizontalAlignment(Element.ALIGN_CENTER);
          datatable.addCell(cell);
                
          //4.cell
          cell = new Cell(new Phrase(""+w_nazpart.trim()+"",cour10));
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          datatable.addCell(cell);
          
          //5.cell
          cell = new Cell(new Phrase(""+w_datupl+"",cour10));
          cell.setHorizontalAlignment(Element.ALIGN_CENTER);
          datatable.addCell(cell);
          
          //6.cell
          cell = new Cell(new Phrase(""+fiznos.format(w_placeno)+"",cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          
          // When the row does not fit in the remaining space, a new page is started and the header
          // is repeated, so every page begins with column titles.
          if(!writer.fitsPage(datatable))
          {
              document.newPage();
              PageHead();
          }
          document.add(datatable);
          
      }
      
      // The label spans the first five columns and the amount sits in the sixth, with a line
      // above. With no rows it prints 0.00.
      datatable = getTable() ;
      datatable.setOffset(0.00f);
      datatable.setDefaultCellBorder(Rectangle.TOP);
      //1.cell 
      cell = new Cell(new Phrase("Ukupno za uplate :",cour10b));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(5);
      datatable.addCell(cell);
      cell = new Cell(new Phrase(""+fiznos.format(t_placeno)+ "",cour10b));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      
      // Applies the same page-break rule as the data rows.
      if(!writer.fitsPage(datatable))
      {
          document.newPage();
          PageHead();
      }
      document.add(datatable);
              
      //-----------------------------------------------------------------------------    
      rs.close();
      stmt.close();
    } catch(Exception e)
    {
      e.printStackTrace();
      try { con.close(); } catch (Exception e2) { }
      throw new RuntimeException(e);
    }
  }
  //-----------------------------------------------------------------------------------------------------  
 
 //........................................................................
  private Table getTable() throws BadElementException, DocumentException
  {
    Table datatable = new Table(6);
    datatable.setPadding(0.0f);
    datatable.setSpacing(2.0f);
    float[] headerwidths = {7.0f,25.0f,6.0f,25.0f,10.0f,10.0f};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);                   
    datatable.setAutoFillEmptyCells(true) ;
    datatable.setBorderWidth(0.0f);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }
   
  /**
   * Builds a single-column, borderless table at full width for the titles, offset by the
   * configured F_logoOfset.
   */
  private Table getTableNaslov() throws BadElementException, DocumentException
  {
      Table datatable = new Table(1);
      datatable.setPadding(1.0f);
      datatable.setSpacing(0.0f);
                   
      datatable.setOffset(F_logoOfset);
      float[] headerwidths = {100.0f};
      datatable.setWidths(headerwidths);
      datatable.setWidth(100);                   
      datatable.setAutoFillEmptyCells(true) ;
      datatable.setBorderWidth(0.0f);
      datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
      datatable.setDefaultRowspan(1);
      return datatable;
  } 
 //........................................................................
  
   public String  citaj_oj(String poduzece , String oj )     throws BMException
   {
       String    sql = "";
       String    nazoj  = "";
       
      try 
      {                   
          sql =  "select nazorgj  from torgjed " + 
                 " where poduzece = ?" + " and " +
                 "  nivoorg  = 10" + " and " +
                 "  siforgj  = ?";
                 
          PreparedStatement    stmt_read = con.prepareStatement(sql);
          stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
          stmt_read.setLong(2, Long.parseLong(oj.trim()));
          ResultSet    rs      = stmt_read.executeQuery();
          if (rs.next())
          {
                 try {
                    nazoj = Fun.myGetString( rs, "nazorgj");                         
                 } catch (Exception sqle) 
                 {
                    nazoj = sqle.getMessage() ;    
                 }
          }  
          else
          {
              nazoj = Fun.Convert("Nije na{ao Oj");
          }
          
          rs.close();
          stmt_read.close();
      //-----------------------------------------------------------------------------
      } catch (Exception sqle) 
      {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          throw new BMException(sqle.getMessage());
      }
      return  nazoj;
   }
 
 //........................................................................     
 private  void  PageHead()
 { 
      try
      {
          BaseFont    wtimes = BaseFont.createFont(fontpath,BaseFont.CP1250,true);
          Font        cour10b = new Font(wtimes,10,Font.NORMAL);
          Table    zagtable1 = getTable() ;
          zagtable1.setOffset(14.0f);
          zagtable1.setDefaultCellBorder(Rectangle.BOTTOM);
          Cell           cellz;
          cellz = new Cell(new Phrase("Br. UF-a",cour10b));
          cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
          zagtable1.addCell(cellz);
          
          cellz = new Cell(new Phrase("Opis",cour10b));
          cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
          zagtable1.addCell(cellz);
          
          cellz = new Cell(new Phrase("Šifra",cour10b));
          cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
          zagtable1.addCell(cellz);
          
          cellz = new Cell(new Phrase("Naziv partnera",cour10b));
          cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
          zagtable1.addCell(cellz);
      
          cellz = new Cell(new Phrase("Datum DVO",cour10b));
          cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
          zagtable1.addCell(cellz);       

          cellz = new Cell(new Phrase("Iznos",cour10b));
          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
          zagtable1.addCell(cellz);
          
          document.add(zagtable1); 
      } catch (Exception e)
      {
            e.printStackTrace();
      }    
  }
  //-----------------------------------------------------------------------------------------------------
 
}
