/*
 * Produces a PDF list of the articles in one goods group range for a given company and shop and,
 * when an output path is given, a semicolon-separated text file of the same articles. main reads
 * positional arguments and configuration options into static fields, picks a temporary PDF name,
 * and opens an A4 document. Report0 then connects, runs one query, and writes each result row both
 * as a PDF table row and, optionally, as a text record. PageHead writes the title block and the
 * column headings at the start and after each page break. Every method shares state through static
 * fields, so main must set the range, the font path and the open document before Report0 runs.
 */
package hr.obradex.mpvp.mp33p05;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFormattedTextField;

   /**
    * All members that do work are static, and main fills the fields that Report0, PageHead and the
    * two table builders later read.
    */
   public class Mp33p05_2CSV {
       /**
        * document and writer are created in main and written to by Report0 and PageHead;
        * writer.fitsPage decides where pages break.
        */
       static  Document document = null;
       static  PdfWriter writer;
       static String databaseDirectory="";
       
       static String sNameOfPdf="";
       
       static String acrobatpath = "";
       
       static String pdfDirectory="";
      
       static String dbDriver="";
       static String dbUrl="";
       static String dbUser="";
       static String dbPassword="";
       static String logoFile="";
       static String logoX="";
       static String logoY="";
       static String logoposX="";
       static String logoposY="";
       static String logoOfset="";
       
       static String fontpath="";
      public static String  p_poduzece = "0";
      public static String  p_nivo = "0";
      public static String  p_skladiste = "0";
      public static String  p_trgovina = "0";
      public static String  p_godina = "0";
      public static String  p_status = "0";
      public static String  p_operater ="";       
       /**
        * Parsed from the logoOfset option and used as the initial offset of each title table.
        */
       static float F_logoOfset;  
        /**
         * Opened in Report0 and closed by main once the document is closed.
         */
        static Connection con;   
        static String naziv_liste="Artikli_za_grupu_";
        static int w_poduzece=0;
        static String sql_za_listu = "";
        static String robgr_od = "";
        static String robgr_do = "";
        /**
         * Taken from args[9]; an empty string leaves boutfile false, so no text file is written.
         */
        static String w_outFile = "";
        String rec = "";
        static BufferedWriter out = null;
        static boolean boutfile = false;
       /**
        * The platform line separator, which ends each record of the text file.
        */
       static String CRLF = System.getProperty("line.separator");

       public static void main(String[] args) {
       try {
         IniXml.IniXml();
       }
       catch (Exception ep) {ep.printStackTrace();;
       }
       
        
       // Arguments are positional and indexes 0 to 9 are all read outside any try, so fewer than
       // ten arguments throw ArrayIndexOutOfBoundsException before any output exists.
       p_poduzece = args[0];
       p_nivo = args[1];
       p_skladiste = args[2];
       p_trgovina = args[3];
       p_godina = args[4];
       p_status = args[5];
       p_operater = args[6];
    
       w_outFile = args[9];
       
      if (w_outFile.compareTo("")!=0) 
      {  boutfile = true; 
      }
      // Each option falls back to "N/A" when it is absent.
      databaseDirectory=IniXml.opcije.get("databaseDirectory" , "N/A");
       pdfDirectory=IniXml.opcije.get("pdfDirectory" , "N/A");
      acrobatpath=IniXml.opcije.get("acrobatpath" , "N/A");
      dbDriver=IniXml.opcije.get("dbDriver" , "N/A");
      dbUrl=IniXml.opcije.get("dbUrl" , "N/A");
       dbUser=IniXml.opcije.get("dbUser" , "N/A");
      dbPassword=IniXml.opcije.get("dbPassword" , "N/A");
      /* naziv liste */
         sNameOfPdf =   pdfDirectory +  naziv_liste + ".pdf";
     // The same first argument is parsed again as an int for the company parameter of the query;
     // non-numeric text throws NumberFormatException here.
     w_poduzece = Integer.parseInt(args[0]);
     robgr_od = args[7];
     robgr_do = args[8];
       File pdffile3 = new File(pdfDirectory);   
       File pdffile1 = new File(naziv_liste);
       try {
            // createTempFile inserts generated characters between the prefix and ".pdf" inside
            // pdfDirectory, so repeated runs get distinct files; if it fails, the concatenated
            // name set just above stays in use.
            pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
              sNameOfPdf = pdffile1.getCanonicalPath();
       } catch (Exception sqle) { sqle.printStackTrace();  System.out.println(sqle.getMessage());}


      logoFile=IniXml.opcije.get("logoFile" , "N/A");
      logoX=IniXml.opcije.get("logoX" , "N/A");
      logoY=IniXml.opcije.get("logoY" , "N/A");
      logoposX=IniXml.opcije.get("logoposX" , "N/A");
      logoposY=IniXml.opcije.get("logoposY" , "N/A");
      logoOfset=IniXml.opcije.get("logoOfset" , "N/A");
      fontpath=IniXml.opcije.get("fontpath" , "N/A");
      // Any value that Float.parseFloat cannot read, including the "N/A" default, throws outside a
      // try and ends main.
      F_logoOfset = Float.parseFloat(logoOfset);
       try {
           if (args.length != 1) {
               System.out.println("Neispravan broj parametara !");
           }
           // A4 page with margins of 26 points left and right and 25 points top and bottom.
           document = new Document(PageSize.A4, 26, 26, 25, 25);
              writer=PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
           Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();  
           writer.setPageEvent(events);
           document.addAuthor("Acme Software d.o.o.");
           document.addCreator("Mp33p05_2CSV");
           document.addSubject(Fun.Convert("Artikli za grupu"));
           // The document must be open before Report0 adds content, and document.close below
           // writes out the finished PDF.
           document.open();
           Report0();
           document.close();
       // Report0 leaves the connection open, so main closes it here; a failure is only printed.
       try {
           con.close();
       } catch (Exception sqle) { sqle.printStackTrace();  System.out.println(sqle.getMessage());}
       } catch (Exception e) {
           e.printStackTrace();
       }

   }

   /**
    * Connects, runs the article query, and streams each row into a one-row PDF table and, when
    * boutfile is set, into the text file. Any exception after the connection step goes to the
    * outer catch, which prints it and ends the report.
    */
   private static void Report0() {
           try {
    	      try {
                 String databaseDriverName=dbDriver;
                 // A failure to load the driver or connect is printed and execution continues.
                 Class.forName(databaseDriverName).newInstance();
                 con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
               } catch (Exception sqle) { sqle.printStackTrace();  System.out.println(sqle.getMessage());}
              // The font from fontpath is loaded with the Cp1250 encoding and embedded; 8 points
              // is used for data rows.
              BaseFont wtimes =BaseFont.createFont(   fontpath ,"Cp1250",true);
              Font cour10=new Font(wtimes, 8, Font.NORMAL);
              con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
 
PreparedStatement stmt;   
             
             
           // Left joins keep every article of the company whose sifrogr lies in the inclusive
           // range, even with no extras, price, receipt, partner or brand row. The shop filter
           // sits in the tcijene join condition rather than in the WHERE clause, so articles
           // without a price for that shop still appear with empty receipt columns.
           String sql = " select t2.sifart     ,       t2.sifartc    ,       t2.nazart     ,       t3.sifpart  as sifparta,        t3.sifpart1 as sifpartb,        t3.sifpart2 as sifpartc,        t3.novikat  as novikatb,               t3.novikat1  as novikatc ,        t3.brandid ,       t7.brandname ,       t4.bropri   ,        t4.datpri   ,        t5.sifpart   ,        t6.nazpart1       "
          + "from tartikli t2   "
          + "left join tartikli_dodacii t3 on t2.sifart = t3.sifart "
          + "and t2.poduzece = t3.poduzece " 
          + "left join  tcijene t4 on t2.sifart = t4.sifart and t2.poduzece = t4.poduzece and t4.siftrg= ?"
          + " left join  tprigla_mp t5 on t5.poduzece = t4.poduzece and t5.siftrg = t4.siftrg and t4.bropri=t5.bropri and t4.datpri=t5.datpri"
          + " left join  tpartner t6 on t6.poduzece = t5.poduzece and t6.sifpart = t5.sifpart  "
          + " left join tbrand t7  on   t7.brandid  = t3.brandid "
          + " where   "
          + "      t2.poduzece = ?"
          + " and  t2.sifrogr  between ? and ?"         
          + " order by t2.sifartc";

               Fun.MyDebug(sql);
               stmt= con.prepareStatement(sql);
               // Placeholder order is shop in the tcijene join, then company, then the lower and
               // upper group bounds.
               stmt.setString(1, p_trgovina);
               stmt.setInt(2, w_poduzece);
               // robgr_od and robgr_do bound the goods group range selected by the query.
               stmt.setString(3, robgr_od);
               stmt.setString(4, robgr_do);
               ResultSet rs = stmt.executeQuery();
               // The text file starts with a line of four spaces, followed by a header of ten
               // semicolon-separated names that matches the ten fields of each record.
               if (boutfile) {
            	   out = new BufferedWriter(new FileWriter(w_outFile));
            	   String rec = Fun.Convert("Artikli za grupu od "+robgr_od +" do "+robgr_do)+CRLF;
            	   rec = "    "+CRLF;
            	   out.write(rec);
            	   rec = "Katalo"+"\u0161"+"ki;Naziv artikla;Kat br. 1;Kat br. 2;Kat br. 3;Dobavljac 1;Dobavljac 2;Dobavljac 3;Proizvo"+"\u0111a"+"\u010d"+";Naziv" + CRLF;
                   out.write(rec);   
               }   	   
             
               // Headings go out before the first row, and again at each page break inside the
               // loop.
               PageHead();
               Table datatable = getTable();
                Cell cell=null;
               // Each row fills exactly ten cells, matching the ten columns of getTable, in the
               // order of the PageHead headings.
               while (rs.next())
               {
                 cell = new Cell(new Phrase(Fun.myGetString(rs, "sifartc").trim(), cour10));
                 cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                 datatable.addCell(cell);
                cell = new Cell(new Phrase(Fun.myGetString(rs, "novikatb").trim(), cour10));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(cell);
                cell = new Cell(new Phrase(Fun.myGetString(rs, "novikatc").trim(), cour10));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(cell);
               
               cell = new Cell(new Phrase("" + Fun.myGetInt(rs,"bropri"), cour10));
               cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
               datatable.addCell(cell); 
               // These blanks stand in when datpri cannot be split, so the cell reads "  .  .
               // ." instead of stopping the report.
               String dday ="  ";
               String dmonth ="  ";
               String dyear    ="    ";
               // datpri arrives as yyyy-mm-dd and is shown as dd.mm.yyyy.
               try {
                    String ddd = Fun.myGetString(rs, "datpri");
                    // substring(8) keeps everything from index 8 to the end, while the month and
                    // year use fixed positions 5 to 7 and 0 to 4.
                    dday = ddd.substring(8);
                    dmonth = ddd.substring(5, 7);
                    dyear = ddd.substring(0, 4);
               }
               catch (Exception ep) {dday ="  ";
                                     dmonth="  ";
                                     dyear="    ";}
               cell = new Cell(new Phrase(dday+"."+dmonth+"."+dyear+".", cour10));
               cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
               datatable.addCell(cell);                
               
               cell = new Cell(new Phrase("" + Fun.myGetInt(rs,"sifpart"), cour10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
               datatable.addCell(cell);                
                // substring(0,15) throws for names shorter than 15 characters, and the empty catch
                // then keeps the whole name, so a 20-character name is cut to 15 and a 9-character
                // name is unchanged.
                String nazpart=Fun.myGetString(rs, "nazpart1").trim();
                try {
                          
                          nazpart = nazpart.substring(0,15);
                }
                 catch (Exception ep) { }
                cell = new Cell(new Phrase(nazpart, cour10));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
                datatable.addCell(cell);
                
                cell = new Cell(new Phrase("" + Fun.myGetInt(rs,"sifparta"), cour10));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
                datatable.addCell(cell); 
                cell = new Cell(new Phrase("" + Fun.myGetInt(rs,"sifpartb"), cour10));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
                datatable.addCell(cell); 
                cell = new Cell(new Phrase("" + Fun.myGetInt(rs,"sifpartc"), cour10));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
                datatable.addCell(cell); 

                // Each row is its own table, so the check works row by row: if the row would not
                // fit, a new page starts and receives the headings before the row is added.
                if (!writer.fitsPage(datatable)) {
                    document.newPage();
                    PageHead();
                }
                // An offset of zero stacks the per-row tables with no gap between them.
                datatable.setOffset(0f);
                document.add(datatable);
                // A fresh table is built because the one just added already holds a full row.
                datatable = getTable();
                // getInt returns 0 for SQL NULL, so articles without a supplier or brand write 0
                // in those fields, while the third field repeats sifartc under the Kat br. 1
                // heading.
                if (boutfile) {
                    // The CSV record reads novikatb and novikatc through Fun.myGetString, as the
                    // PDF row does.
                    String rec = rs.getString("sifartc").trim()+";"+
                                 Fun.myGetString(rs, "nazart").trim()+";"+
                                 rs.getString("sifartc").trim()+";"+
                                 Fun.myGetString(rs, "novikatb").trim()+";"+
                                 Fun.myGetString(rs, "novikatc").trim()+";"+
                                 rs.getInt("sifparta")+";"+
                                 rs.getInt("sifpartb")+";"+
                                 rs.getInt("sifpartc")+";"+
                                 rs.getInt("brandid")+";"  ;
                                 // If reading or trimming brandname throws, two spaces are written
                                 // instead, so the record still ends with CRLF.
                                 try {
                                	       rec = rec + Fun.myGetString(rs, "brandname").trim()+CRLF;
                                 }
                                 catch (Exception e) { 
                                	                   rec = rec + "  "+CRLF;
                                	 
                                 }
                                 	        
                     out.write(rec);
                }
               }
               // Closing the BufferedWriter flushes the buffered records to w_outFile.
               rs.close();
               stmt.close();
                if (boutfile) {
                     out.close();
                }
               }catch (Exception e) {
               e.printStackTrace();
               } 

   }
   /**
    * Builds a single-column, borderless table at full width with padding 1, used for the date line
    * and the group title; PageHead replaces the offset set here before each add.
    */
   private static Table getTableNaslov() throws BadElementException,DocumentException {
       Table datatable = new Table(1);
       datatable.setPadding(1);
       datatable.setSpacing(0);
       datatable.setOffset(F_logoOfset);
       float headerwidths[] = {100};
       datatable.setWidths(headerwidths);
       datatable.setWidth(100);
       datatable.setAutoFillEmptyCells(true);
       datatable.setBorderWidth(0);
       datatable.setDefaultCellBorder(0);
       datatable.setDefaultRowspan(1);
       return datatable;
   }
   /**
    * Builds an empty borderless ten-column table at full width. The widths are relative and sum to
    * 127, so the 24 of the supplier name column gives it about 18.9 percent of the roughly 543
    * points between the A4 margins, near 103 points.
    */
   private static Table getTable() throws BadElementException, DocumentException {

       Table datatable = new Table(10);
      datatable.setPadding(5);
      datatable.setSpacing(0);
     float headerwidths[] = {15,15,15,10,12,9,24,9,9,9};
      datatable.setWidths(headerwidths);
      datatable.setWidth(100);
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorder(0);
      datatable.setDefaultCellBorder(0);
      datatable.setBorderWidth(0);
      datatable.setDefaultRowspan(1);
       return datatable;
   }

  /**
   * Writes the current date right-aligned, the group title centered, the ten column headings with
   * bottom borders, and an empty spacer row. It reads robgr_od, robgr_do, fontpath and document,
   * so main must set these first, and any exception is printed without stopping the caller.
   */
  private static void PageHead() {
       try {
              BaseFont wtimes =BaseFont.createFont( fontpath ,"Cp1250",true);
              Font cour10=new Font(wtimes, 10, Font.NORMAL);
              Font cour10b=new Font(wtimes, 10, Font.NORMAL);
              Font cour_naslov_b=new Font(wtimes, 14, Font.BOLD);
        // The field is used only to format today's date as dd.MM.yyyy through its formatter.
        JFormattedTextField w_datum = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
         w_datum.setValue( new Date() );
    
         Table tablenaslov = getTableNaslov();
         Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
         cellnaslov = new Cell(new Phrase(Fun.Convert("Datum "+w_datum.getText().trim()), cour_naslov_b));
         cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT); 
         tablenaslov.addCell(cellnaslov);
         // Negative offsets pull the title tables upward, toward the top margin and the previous
         // block.
         tablenaslov.setOffset(-20f);
         document.add(tablenaslov);       
         tablenaslov = getTableNaslov();  
         
         // compareTo equal to zero means the two bounds are the same text, so a range of "A" to
         // "A" prints "Artikli za grupu A" rather than a from-to title.
         if (robgr_od.compareTo(robgr_do) != 0 ) {
         cellnaslov = new Cell(new Phrase(Fun.Convert("Artikli za grupu od "+robgr_od +" do "+robgr_do), cour_naslov_b));
         } else {
             cellnaslov = new Cell(new Phrase(Fun.Convert("Artikli za grupu "+robgr_od), cour_naslov_b));  
         }

         cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
         tablenaslov.addCell(cellnaslov);
         tablenaslov.setOffset(-40f);
         document.add(tablenaslov);

         // Heading cells are added in the same left-to-right order as the data cells in Report0,
         // so each label sits above its column.
         Table zagtable = getTable();
         Cell cellz1 = new Cell(new Phrase(" ", cour10));
         cellz1.setBorder(Rectangle.BOTTOM);
         cellz1 = new Cell(new Phrase(Fun.Convert( "Katalo"+"\u0161"+"ki"   ), cour10b));
         cellz1.setHorizontalAlignment(Element.ALIGN_LEFT);
         cellz1.setBorder(Rectangle.BOTTOM);
         zagtable.addCell(cellz1);
         cellz1 = new Cell(new Phrase(Fun.Convert( "\u0160ifra 2"  ), cour10b));
         cellz1.setHorizontalAlignment(Element.ALIGN_LEFT);
         cellz1.setBorder(Rectangle.BOTTOM);
        zagtable.addCell(cellz1);
      cellz1 = new Cell(new Phrase(Fun.Convert("\u0160ifra 3"), cour10b));
         cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
         cellz1.setBorder(Rectangle.BOTTOM);
       zagtable.addCell(cellz1);
        cellz1 = new Cell(new Phrase(Fun.Convert( "Primka" ), cour10b));
        cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellz1.setBorder(Rectangle.BOTTOM);
      zagtable.addCell(cellz1);
        cellz1 = new Cell(new Phrase(Fun.Convert("Datum"), cour10b));
        cellz1.setBorder(Rectangle.BOTTOM);
        cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
       zagtable.addCell(cellz1);
       // This lowercase heading sits above the sifpart column from the receipt header.
       cellz1 = new Cell(new Phrase(Fun.Convert("\u0161ifra"), cour10b));
       cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
       cellz1.setBorder(Rectangle.BOTTOM);
     zagtable.addCell(cellz1);
       cellz1 = new Cell(new Phrase(Fun.Convert( "Naziv dob/primke"  ), cour10b));
       cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
       cellz1.setBorder(Rectangle.BOTTOM);
     zagtable.addCell(cellz1);
       cellz1 = new Cell(new Phrase(Fun.Convert("Dobav"), cour10b));
       cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
       cellz1.setBorder(Rectangle.BOTTOM);
     zagtable.addCell(cellz1);
       cellz1 = new Cell(new Phrase(Fun.Convert("Dobav2" ), cour10b));
       cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
       cellz1.setBorder(Rectangle.BOTTOM);
     zagtable.addCell(cellz1);
       cellz1 = new Cell(new Phrase(Fun.Convert("Dobav3" ), cour10b));
       cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
       cellz1.setBorder(Rectangle.BOTTOM);
     zagtable.addCell(cellz1);
       document.add(zagtable);
       // A one-cell table with empty text and offset -20 serves as a small gap under the headings
       // before the first data row.
       zagtable = getTable();
       cellz1 = new Cell(new Phrase(Fun.Convert( ""         ), cour10b));
       cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
       zagtable.setOffset(-20f);
       zagtable.addCell(cellz1);
       
       document.add(zagtable);
   } catch (Exception e) {
       e.printStackTrace();
   } 
  }

}
