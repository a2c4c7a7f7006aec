/*
 * Builds a PDF inventory list for one warehouse on one date, pricing each article at an average
 * purchase price instead of the price stored with the counted rows. main reads thirteen positional
 * arguments and the IniXml settings, opens an A4 iText document on a temp file in the PDF
 * directory, and hands control to Report0. Report0 connects over JDBC, runs the grouped query and,
 * for each row, calls citaj_pros_cije and adds a one-row table; when a row won't fit it starts a
 * new page and reprints PageHead. The static document and writer and the con connection are shared
 * by all these methods, so main must open the document before Report0 runs. MyPageEvents stamps
 * each page with its number and the total page count.
 */
package hr.obradex.mpvp.vp10p05;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

/********************************************************************

 Object instance : Vp10p05_6
 Project : Mp-Vp
 
 PDF table inventure artikle

 Ulazni argumenti: poduzece, nivo, skladiste, trgovina, godina, status,
 operater, artikl od, artikl do, strana od, strana do, nova strana, datum
 
********************************************************************/

public class Vp10p05_6
{    
  /**
   * Static, so every method writes into one shared document; it is open only between
   * document.open() and document.close() in main.
   */
  static Document document = null;
  /**
   * Report0 uses it for fitsPage checks, which measure a table against the space left on the
   * current page before the table is added.
   */
  static PdfWriter writer;
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  public String logoFile = "";
  public String logoX = "";
  public String logoY = "";
  public String logoposX = "";
  public String logoposY = "";
  public String logoOfset = "";
  public String fontpath = "";
  public String potpisfontpath = "";
  /**
   * Parsed from logoOfset in main and applied by getTableNaslov as the default offset of every
   * one-cell heading table.
   */
  public float  F_logoOfset ;
  /**
   * Opened in Report0 and reused by citaj_skladiste and citaj_pros_cije; main closes it after the
   * document is closed.
   */
  public Connection con;
  /**
   * Prefix of the PDF file name, used both for the fallback name and for the temp file created in
   * pdfDirectory.
   */
  public String naziv_cjenika = "Invt_list_VP02_";
  public String w_poduzece = "0"; 
  public String w_nivo = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_operater = "0";
  public int w_artod = 0;
  public int w_artdo = 0;
  public int w_strod = 0;
  public int w_strdo = 0;
  public int w_novastr = 0;
  public int w_stranas = 0;
  public int w_strana = 0;
  public int w_redbr = 0;
  public int w_sifart = 0;
  public int w_sifpor = 0;
  public double w_kolinv = 0.00;
  public double w_cijena = 0.00;
  public double w_vriinv = 0.00;
  public String w_nazart = "";
  public String w_jmjere = "";
  public String w_nazmje = "";
  public String w_naztrg = "";
  public String w_naziv_kase  = "";
  public Double w_porez  = new Double(0);;
  public double k_porez = 0d;
  public String w_barcode = "";
  public int w_sifart_old = 0;
  public double w_sumas = 0.00;
  /**
   * Running total of the recalculated row values; this is the amount printed in the UKUPNO
   * INVENTURA row.
   */
  public double wt_sumas = 0.00;
  /**
   * The k1_ fields hold one row's value split into tax and net; the k2_ fields accumulate those
   * splits over all rows.
   */
  public double k1_mpvrijebez = 0.00;
  public double k1_porvrije = 0.00;
  public double k1_mpvrije = 0.00;
  public double k2_mpvrijebez = 0.00;
  public double k2_porvrije = 0.00;
  public double k2_mpvrije = 0.00;
  public double w_pstp = 0d;
  public int wbrojac =0 ;
  public int ppppp =0 ;
  public int i =0;
  public double pom_calc =0;
  public double tporstop_stopa1;
  public String tporstop_oznaka1;
  public double tporstop_stopa2;
  public String tporstop_oznaka2;
  public double tporstop_stopa3;
  public String tporstop_oznaka3;
  public double tporstop_stopa4;
  public String tporstop_oznaka4;
  
  /**
   * Arguments 0 to 6 are kept as strings and 7 to 11 are parsed as ints, so a non-numeric value
   * throws NumberFormatException before anything is written; index 12, the date, is read later by
   * Report0 and PageHead, and fewer arguments throw ArrayIndexOutOfBoundsException.
   */
  public void main(String[] args)
  {
    w_poduzece   = args[0];
    w_nivo       = args[1];
    w_skladiste  = args[2];
    w_trgovina   = args[3];
    w_godina     = args[4];
    w_status     = args[5];
    w_operater   = args[6]; 
    w_artod      = Integer.parseInt(args[7]);
    w_artdo      = Integer.parseInt(args[8]);
    w_strod      = Integer.parseInt(args[9]);
    w_strdo      = Integer.parseInt(args[10]);
    w_novastr    = Integer.parseInt(args[11]);
    
    try {
             // A failure here is only printed, and execution continues to the option lookups
             // below.
             IniXml.IniXml();
    }       
    catch(Exception  ep)  { 
             ep.printStackTrace();
      
    }         
   
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    // Fallback file name made of the prefix, a dash and the trimmed first article argument; it is
    // kept only if the temp file below cannot be created.
    sNameOfPdf = pdfDirectory+ naziv_cjenika +"-"+args[7].trim()+".pdf";
   
    
    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File (naziv_cjenika);
    try {
       // createTempFile inserts a unique part between the prefix and the .pdf suffix inside
       // pdfDirectory, so repeated runs do not overwrite earlier reports; its canonical path then
       // replaces the fallback name.
       pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
       sNameOfPdf = pdffile1.getCanonicalPath();
    }
    catch (Exception sqle)
    { sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }

    logoFile = IniXml.opcije.get("logoFile", "N/A");
    logoX = IniXml.opcije.get("logoX", "N/A");
    logoY = IniXml.opcije.get("logoY", "N/A");
    logoposX =  IniXml.opcije.get("logoposX", "N/A");
    logoposY =  IniXml.opcije.get("logoposY", "N/A");
    logoOfset = IniXml.opcije.get("logoOfset", "N/A");
    fontpath = IniXml.opcije.get("fontpath", "N/A");
    potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
    // A value that is not a float, including the "N/A" default, throws NumberFormatException here,
    // outside any try, so main ends before the PDF is opened.
    F_logoOfset = Float.parseFloat(logoOfset);
    
    try {
      // A4 page with 26-point left and right margins and 25-point top and bottom margins.
      document = new Document(PageSize.A4, 26, 26, 25, 25);
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      Vp10p05_6.MyPageEvents events = new Vp10p05_6.MyPageEvents();
      // The page event is registered before document.open() so that onOpenDocument runs and
      // creates the font and total-pages template that onEndPage uses.
      writer.setPageEvent(events);
      document.addAuthor("Example Company d.o.o.");
      document.addCreator("Mp/Vp.java ver. 1.04");
      document.addSubject(Fun.Convert("Inv. lista artik."));
      document.open();
      
      // Report0 wraps any error in a RuntimeException, which lands in the catch below, so a failed
      // report is neither closed nor passed to Fun.run.
      Report0(args);
      document.close();
      
      try {
                   con.close();
      }
      catch (Exception sqle)
      { sqle.printStackTrace();
           System.out.println(sqle.getMessage());
      }
      
      
      //  pokreni acrobat
         System.out.println("Starta acrobat --");
         String ppp[]= {sNameOfPdf};
         Fun.run(ppp);
    } catch (Exception e) {
      e.printStackTrace();
      // con can still be null here if the failure happened before Report0 connected.
      try { if (con != null) con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
    }

  }
  //***************************   Report0   ********************************************************
  private void Report0(String args[]){
    try {
      
      // Cleared on the first row, so w_stranas becomes 1 only when the query returns at least one
      // row.
      boolean boProlaz = true;
     
     
      w_poduzece   = args[0];
      w_nivo       = args[1];
      w_skladiste  = args[2];
      w_trgovina   = args[3];
      w_godina     = args[4];  
      w_status     = args[5];
      w_operater   = args[6]; 
      w_artod      = Integer.parseInt(args[7]);
      w_artdo      = Integer.parseInt(args[8]);
      w_strod      = Integer.parseInt(args[9]);
      w_strdo      = Integer.parseInt(args[10]);
      w_novastr    = Integer.parseInt(args[11]);
     
       // The date argument must have the day at positions 0 and 1, the month at 3 and 4 and the
       // year from 6 on, so DD.MM.YYYY becomes YYYY-MM-DD; a shorter string throws
       // StringIndexOutOfBoundsException.
       String  ddd     =     args[12].trim();
       String dday    =     ddd.substring(0,2);
       String dmonth  =     ddd.substring(3,5);
       String dyear   =     ddd.substring(6);
       String w_datum =     dyear+"-"+dmonth+"-"+dday;
      
         
      try  {
              // Create a connection to the database
              String databaseDriverName = dbDriver;
              System.out.println(databaseDriverName);
              // Loading the driver class registers it with DriverManager, so getConnection can
              // find a driver for dbUrl.
              Class.forName(databaseDriverName).newInstance();
              // A failed connection is only printed. con stays null, and the prepareStatement call
              // below then throws, so the report stops and is not opened.
              con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
             
      }
      catch (Exception sqle)
      { sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      
     
      
      
      
      
    
      // The font at fontpath is embedded with Cp1250 encoding, so that characters such as Š and č
      // in the headings and the commission text can be shown.
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour8  = new Font(wtimes,  8,Font.NORMAL);
      Font cour4u  = new Font(wtimes, 4,Font.BOLD);
      Font cour10  = new Font(wtimes, 10,Font.NORMAL);
      Font cour10b = new Font(wtimes, 12,Font.BOLD);
      
      
      
      
      Paragraph newLine = new Paragraph("\n", cour4u);
      newLine = new Paragraph("\n", cour4u);
      
     

       
       
         
                   
       // Rows are grouped by article, tax code, price, name and unit, so one article counted at
       // two stored prices yields two rows, each with kolinv and vriinv summed. The warehouse
       // argument is bound to t1.siftrg, and both poduzece parameters receive the same company
       // value.
       String sql = "select                           t1.sifart           ,"+
                    "         sum(t1.kolinv)           ,"+                    
                    "         sum(t1.vriinv)           ,"+
                    "         t1.sifpor           ,"+
                    "         t1.cijena           ,"+
                    "         t2.nazart           ,"+
                    "         t2.jmjere            "+
                    " from  tinv_mp t1, tartikli t2 "+   
                    "   where t1.poduzece = ?"+
                    " and  t2.poduzece  = ?"+
                    " and  t1.siftrg   = ?"+
                    " and  t1.godina = ?"+
                    " and  t1.sifart  between ? and ?"+
                    " and  t1.strana  between ? and ?"+
                    " and  t1.datinv  = ?"+
                    " and  t1.sifart = t2.sifart"+
                    " group by  t1.sifart, t1.sifpor,t1.cijena,t2.nazart,t2.jmjere "+
                    " order by  t1.sifart";
                    
      System.out.println(sql); 
      
      PreparedStatement stmt = con.prepareStatement(sql);
      stmt.setString(1, w_poduzece.trim());
      stmt.setString(2, w_poduzece.trim());
      stmt.setString(3, w_skladiste.trim());
      stmt.setString(4, w_godina.trim());
      stmt.setInt(5, w_artod);
      stmt.setInt(6, w_artdo);
      stmt.setInt(7, w_strod);
      stmt.setInt(8, w_strdo);
      // Date.valueOf accepts only YYYY-MM-DD, so a malformed date argument throws
      // IllegalArgumentException here and aborts the report.
      stmt.setDate(9, Date.valueOf(dyear+"-"+dmonth+"-"+dday));
      ResultSet rs      = stmt.executeQuery();
      // The first header is written before any row, so a report with no rows still shows the
      // header, a zero total and the commission block.
      PageHead(args);
      // Two fixed decimals with thousands grouping, using the default locale's separators; used
      // for quantity, price and value alike.
      DecimalFormat f_cijena   = new DecimalFormat("###,##0.00");
      while (rs.next()){
                         
                         if (boProlaz){
                            boProlaz = false;
                            w_stranas = 1;
                           } 
                         w_strana = 0;
                         w_redbr = 0;
                         w_sifart      = myGetInt(rs,      "sifart");
                         w_sifpor      = myGetInt(rs,      "sifpor");
                         // The summed columns have no alias, so they are read by position: 2 is
                         // sum(kolinv) and 3 is sum(vriinv).
                         w_kolinv      = Fun.myGetDouble(rs,  2 );
                         w_cijena      = myGetDouble(rs,"cijena");
                         w_vriinv      = Fun.myGetDouble(rs,  3);
                         w_nazart      =  myGetString(rs,  "nazart");
                         w_jmjere      =  myGetString(rs,  "jmjere");
                           // The stored cijena is replaced by the average from citaj_pros_cije,
                           // with the warehouse code and w_datum as text. Integer.parseInt throws
                           // for a non-numeric company, year or warehouse argument, which aborts
                           // the report.
                           w_cijena  = citaj_pros_cije(Integer.parseInt(w_poduzece),
                                                          Integer.parseInt(w_godina),
                                                          Integer.parseInt(w_skladiste),
                                                          w_datum,
                                                          w_sifart,
                                                          w_kolinv,
                                                          w_vriinv);
                                                       
                         // The row value is recomputed from the average price, so the summed
                         // vriinv from the query is neither printed nor totalled; for example, a
                         // price of 5.00 and a quantity of 3 give 15.00.
                         w_vriinv = Fun.round  (w_cijena * w_kolinv,2);
     
                         
                    
                         // Each row is its own one-row table with the same nine widths as the
                         // header from getTableZaglavlje1, so values line up under the header
                         // cells; the negative offset pulls it up against the previous row.
                         Table datatable = getTable();
                         datatable.setOffset(-15);  
                               
                         Cell  cell = null;;
                
                         // The first, second and fifth cells stay empty so that the row keeps the
                         // header's nine-cell layout.
                         cell = new Cell(new Phrase("", cour10));
                         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                         datatable.addCell(cell);
                         cell = new Cell(new Phrase("", cour10));
                         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                         datatable.addCell(cell);                    
                           
                         cell = new Cell(new Phrase(w_sifart+"" , cour10));
                         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                         datatable.addCell(cell);
                
                         cell = new Cell(new Phrase(Fun.Convert(w_nazart.trim()) , cour10));
                         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                         datatable.addCell(cell);                    
                           
                         cell = new Cell(new Phrase("", cour10));
                         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                         datatable.addCell(cell);
                         cell = new Cell(new Phrase(Fun.Convert(w_jmjere.trim()) , cour10));
                         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                         datatable.addCell(cell);                    
                         cell = new Cell(new Phrase(f_cijena.format(w_kolinv) , cour10));
                         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                         datatable.addCell(cell);     
                         
                         
                         cell = new Cell(new Phrase(f_cijena.format(w_cijena), cour10));
                         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                         datatable.addCell(cell);
                         

                         cell = new Cell(new Phrase(f_cijena.format(w_vriinv), cour10));
                         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                         datatable.addCell(cell);
                
                         
                         // If the row doesn't fit in the space left, the page is broken and
                         // PageHead repeated first, so every page starts with the header.
                         if (!writer.fitsPage(datatable)){                 
                              document.newPage();
                              PageHead(args);                    
                         }                         
                         document.add(datatable);                            
                      
                         // Both sums receive the same amount; only wt_sumas is printed.
                         w_sumas += w_vriinv;  
                         wt_sumas += w_vriinv;
                    
                            // All four rates are reset to 0 for every row, so w_pstp is 0 and the
                            // whole value goes to k1_mpvrijebez. With a rate of 25, w_pstp would
                            // be 100*25/125 = 20, meaning 25 of a gross 125 is tax.
                            tporstop_stopa1  = 0d;
                            tporstop_oznaka1 = "P";
                            tporstop_stopa2  = 0d;
                            tporstop_oznaka2 = "P";
                            tporstop_stopa3  = 0d;
                            tporstop_oznaka3 = "P";
                            tporstop_stopa4  = 0d;
                            tporstop_oznaka4 = "P";
                            w_pstp = 100 * tporstop_stopa1/(100 + tporstop_stopa1);
                            k1_porvrije    = w_vriinv*w_pstp/100;
                            k1_mpvrijebez  = w_vriinv - k1_porvrije;  
                            k2_porvrije    += k1_porvrije;
                            k2_mpvrijebez  += k1_mpvrijebez;
                            k2_mpvrije     += w_vriinv; 
                         ppppp = w_sifpor;
               
                                   
         }
         
         /* zagtable  */
                   
                   
                   Table zagtable2 = getTableZaglavlje2();
                   // Total row with an 87 to 13 split, so the amount sits at the right edge; the
                   // top border (code 1) separates it from the rows.
                   zagtable2.setOffset(-10);  
                   Cell  cellz2 = new Cell(new Phrase(Fun.Convert("UKUPNO INVENTURA ") , cour10b));
                   cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
                   zagtable2.addCell(cellz2);
                   cellz2 = new Cell(new Phrase(f_cijena.format(wt_sumas) , cour10b));
                   cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
                   zagtable2.addCell(cellz2);
                   zagtable2.setOffset(-10);  
                   
                   // A total that doesn't fit starts a new page with the header above it, just
                   // like a row.
                   if (!writer.fitsPage(zagtable2)){
                      document.newPage();
                      PageHead(args);
                   }
                   
                   document.add(zagtable2);
                   document.add(newLine);                          
                    // A one-cell table with only a bottom border (code 2) draws a full-width line
                    // under the total.
                    Table   crta = getTableCrta();
                    Cell  cellz = new Cell(new Phrase("", cour8));
                    crta.addCell(cellz);
                     crta.setOffset(-15);  
                    document.add(crta);        
         
         // The commission block is added without fitsPage checks or a repeated header.
         pisi_komisiju();         
                      
         rs.close();
         stmt.close();
         
   
      return;
      
     }
     catch (Exception e) {e.printStackTrace(); throw new RuntimeException(e);}
     
   }
   
/**
 * Writes four one-cell tables: the completion line with blanks for date and time, the
 * responsible-person label, a blank line for it, and three numbered member lines indented with
 * spaces. Errors are printed, and the method still returns true.
 */
private boolean pisi_komisiju() {     
   
        try {
              BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
              Font cour10b = new Font(wtimes,12,Font.BOLD);
               
             Table tablenaslov = getTableNaslov();
             Cell  cellnaslov = new Cell(new Phrase("Inventurna komisija  završila je s radom dana _______________ u ________ sati.", cour10b));
             cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
             tablenaslov.addCell(cellnaslov);           
             document.add(tablenaslov);
           
             tablenaslov = getTableNaslov();        
             cellnaslov = new Cell(new Phrase("Odgovorna osoba", cour10b));
             cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
             tablenaslov.addCell(cellnaslov);           
             // The -10 offsets pull the label and its blank closer to the table above; the first
             // and last tables keep the F_logoOfset default from getTableNaslov.
             tablenaslov.setOffset(-10);  
             document.add(tablenaslov);        
      
             tablenaslov = getTableNaslov();        
             cellnaslov = new Cell(new Phrase("_______________", cour10b));
             cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
             tablenaslov.addCell(cellnaslov);           
             tablenaslov.setOffset(-10);  
             document.add(tablenaslov);        
            
             tablenaslov = getTableNaslov();        
             cellnaslov = new Cell(new Phrase("                                                           Članovi komisije\n                                                         1.______________________\n                                                         2.______________________\n                                                         3.______________________\n", cour10b));
             cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
             tablenaslov.addCell(cellnaslov);           
             document.add(tablenaslov);        
      }
      catch(Exception ex){
          ex.printStackTrace();
      }
      return true;
    
}
  
  /**
   * Empty borderless table for one data row; setAutoFillEmptyCells pads a short row with empty
   * cells.
   */
  private Table getTable() throws BadElementException,DocumentException {
   
      Table datatable = new Table(9);
      datatable.setPadding(0);
      datatable.setSpacing(6);
      // Relative widths shared with getTableZaglavlje1; changing one array without the other
      // misaligns data under the header. The fourth, widest column holds the name text.
      float[] headerwidths = {   6,5,9,31,6,8,12,14,17}; // percentage
                                      
      datatable.setWidths(headerwidths);
      datatable.setWidth(100); // percentage
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(0);
      datatable.setDefaultRowspan(1);
      return datatable;
    }
    
    /**
     * One full-width borderless column, used for every heading and commission line; its offset
     * comes from F_logoOfset, and callers may override it afterwards.
     */
    private Table getTableNaslov() throws BadElementException,DocumentException {
   
      Table datatable = new Table(1);
      datatable.setPadding(1);
      datatable.setSpacing(0);
      datatable.setOffset(F_logoOfset);
      float[] headerwidths = {      100}; // percentage
                                    
      datatable.setWidths(headerwidths);
      datatable.setWidth(100); // percentage
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(0);
      datatable.setDefaultRowspan(1);
      return datatable;
    }  
 
    /**
     * Header table with the data-row widths; border code 3 (top plus bottom) frames the header
     * cells above and below.
     */
    private Table getTableZaglavlje1() throws BadElementException,DocumentException {
   
      Table datatable = new Table(9);
      datatable.setPadding(0);
      datatable.setSpacing(6);
      float[] headerwidths = {   6,5,9,31,6,8,12,14,17}; // percentage
                                      
      datatable.setWidths(headerwidths);
      datatable.setWidth(100); // percentage
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0.1f);
      datatable.setBorder(3);
      datatable.setDefaultCellBorder(3);     
      return datatable;
    }
    
    /**
     * Two-column table for the total, with only a top border (code 1).
     */
    private Table getTableZaglavlje2() throws BadElementException,DocumentException {
   
      Table datatable = new Table(2);
      datatable.setPadding(0);
      datatable.setSpacing(6);
      float[] headerwidths = {   87,13}; // percentage
                                      
      datatable.setWidths(headerwidths);
      datatable.setWidth(100); // percentage
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0.1f);
      datatable.setBorder(1);
      datatable.setDefaultCellBorder(1);     
      return datatable;
    } 
  /**
   * One column whose bottom border (code 2) is the only visible part, used as a horizontal rule.
   */
  private Table getTableCrta() throws BadElementException,DocumentException {
   
      Table datatable = new Table(1);
      datatable.setPadding(1);
      datatable.setSpacing(0);
      float[] headerwidths = {100}; // percentage
                                      
      datatable.setWidths(headerwidths);
      datatable.setWidth(100); // percentage
      datatable.setAutoFillEmptyCells(true);
     
      datatable.setBorder(2);
      datatable.setDefaultCellBorder(2); 
      datatable.setBorderWidth(0.0f);
      datatable.setDefaultRowspan(1);
      return datatable;
    } 
  
  /**
   * Writes a 20-point title with the date, the article and page ranges exactly as given in
   * arguments 7 to 10, and the warehouse line, then the nine-column header. The warehouse name is
   * queried on every call. Any error is printed, and the report continues without a complete
   * header.
   */
  private void PageHead(String args[]){
      
   try {
          
           BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
           Font cour4u  = new Font(wtimes,4,Font.BOLD);
           Font cour10  = new Font(wtimes,10,Font.NORMAL);
           Font cour10b = new Font(wtimes,10,Font.BOLD);
           Font cour_naslov_b = new Font(wtimes,20,Font.BOLD);
           
           
           Paragraph newLine = new Paragraph("\n", cour4u);
           newLine = new Paragraph("\n", cour4u);
           
           // Same fixed-position date split as in Report0; here the parts are printed as
           // DD.MM.YYYY.
           String  ddd     =     args[12].trim(); 
           String dday    =     ddd.substring(0,2); 
           String dmonth  =     ddd.substring(3,5);
           String dyear   =     ddd.substring(6);
            // Naslov 
                                               
            Table tablenaslov = getTableNaslov();              
            
            Cell  cellnaslov = new Cell(new Phrase(Fun.Convert("Inventurna lista VP na dan "+dday+"."+dmonth+"."+dyear+"."+" po prosječnim cijenama"), cour_naslov_b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);        
            document.add(tablenaslov);        
            
             tablenaslov = getTableNaslov();              
             cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla "+args[7].trim()+" do  "+args[8].trim()), cour10));
             cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
             tablenaslov.addCell(cellnaslov);           
             tablenaslov.setOffset(-10);  
             document.add(tablenaslov); 
             
             tablenaslov = getTableNaslov();        
             cellnaslov = new Cell(new Phrase(Fun.Convert("Od strane "+args[9].trim()+" do  "+args[10].trim()), cour10));
             cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
             tablenaslov.addCell(cellnaslov);           
             tablenaslov.setOffset(-10);  
             document.add(tablenaslov);        
            
             // Refreshes w_naztrg, which the warehouse line below prints.
             citaj_skladiste();
             tablenaslov = getTableNaslov();        
             cellnaslov = new Cell(new Phrase(Fun.Convert("SKLADIŠTE: "+args[2].trim()+"  "+w_naztrg), cour10));
             cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
             tablenaslov.addCell(cellnaslov);           
             tablenaslov.setOffset(-10);  
             document.add(tablenaslov);        
            
            
            document.add(newLine);
            document.add(newLine);
         
     
      
              /* zagtable  */
             Table zagtable1 = getTableZaglavlje1();   
             Cell  cellz = new Cell(new Phrase(" ", cour10b));;
             cellz  = new Cell(new Phrase(Fun.Convert(""), cour10b));
             cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
             zagtable1.addCell(cellz);
             cellz = new Cell(new Phrase(Fun.Convert(""), cour10b));
             cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
             zagtable1.addCell(cellz);
             // Header cells are added in the same order and with the same alignment as the cells
             // Report0 adds for each row.
             cellz = new Cell(new Phrase(Fun.Convert("Šifra"), cour10b));
              cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
             zagtable1.addCell(cellz);
             cellz = new Cell(new Phrase(Fun.Convert("Naziv \nartikala"), cour10b));
             cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
             zagtable1.addCell(cellz);            
             cellz = new Cell(new Phrase(Fun.Convert("  "), cour10b));
             cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
             zagtable1.addCell(cellz);
             cellz = new Cell(new Phrase(Fun.Convert("JM"), cour10b));
             cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
             zagtable1.addCell(cellz);
             cellz = new Cell(new Phrase(Fun.Convert("Inventurna\nkoličina"), cour10b));
             cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
             zagtable1.addCell(cellz);
             
             cellz = new Cell(new Phrase(Fun.Convert("Veleprodajna\ncijena"), cour10b));
             cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
             zagtable1.addCell(cellz);
             
             cellz = new Cell(new Phrase(Fun.Convert("Inventurna\nvrijednost"), cour10b));
             cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
             zagtable1.addCell(cellz);
             zagtable1.setOffset(-10);  
             document.add(zagtable1);
             
              
           document.add(newLine);         
           document.add(newLine);         
                
           }   
    catch (Exception e) {
        e.printStackTrace();
    }   
  }   
  /**
   * Footer writer: a small signature and "Strana N / " at the bottom of every page, followed by a
   * shared template that receives the total page count only when the document closes.
   */
  private class MyPageEvents extends PdfPageEventHelper {

    PdfContentByte cb;

    //Kontejner za ispis ukupnog broja stranica dokumenta
    PdfTemplate template;

    //Font koji koristimo za ispis teksta, u ovom slucaju Helvetica
    BaseFont bf = null;

    /**
     * Runs once, at document.open(). If font creation throws, the exception is swallowed and the
     * fields stay null.
     */
    public void onOpenDocument(PdfWriter writer, Document document) {
      try {
      bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
      cb = writer.getDirectContent();
      template = cb.createTemplate(50, 50);
      } catch (DocumentException de) {
      } catch (IOException ioe) {
     }
   }

    public void onEndPage(PdfWriter writer, Document document) {
         cb.beginText();
      
      
      //Ispisujemo potpis u donjem lijevom kutu
      String potpis = "Example Company";
      // 4-point text centred at x 24, y 14, measured in points from the lower-left corner of the
      // page.
      cb.setFontAndSize(bf, 4);
      cb.showTextAligned(PdfContentByte.ALIGN_CENTER ,potpis, 24  , 14, 0);

      //Ispisujemo broj strane poravnat udesno jer zelimo da se nakon
      //onoga sto smo ispisali {br. strane} / doda korektan ukupan broj
      //stranica a u template-u smo rezervirali mjesto
      int pageN = writer.getPageNumber();
      String text = "Strana   "  + pageN + "  /  ";
      cb.setFontAndSize(bf, 8);
      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534  , 18, 0);
      cb.endText();
      // The template is placed where the right-aligned text ends, so the total written into it
      // later appears right after the slash; every page shows the same template.
      cb.addTemplate(template, 534 , 18);
     
    }
    //Ispisujemo ukupan broj stranica
    public void onCloseDocument(PdfWriter writer, Document document) {
      template.beginText();
      template.setFontAndSize(bf, 8);
      // By close time the writer's page number has moved one past the last page, hence the minus
      // one: with three pages it returns 4, and 3 is written.
      template.showText(String.valueOf(writer.getPageNumber() - 1));
      template.endText();
    }
  }
  /**
   * Loads nazskla for the company and warehouse arguments into w_naztrg, or a fixed text when no
   * row matches; on an SQL error w_naztrg keeps its previous value. Always returns true.
   */
  private boolean citaj_skladiste() 
   {
         String sql = "";
         try  {
                
                 sql =  "select nazskla "+       
                      " from tskladis "+
                      " where poduzece = ?"+
                      " and   sifskla  = ?";
                      
                 PreparedStatement stmt_read = con.prepareStatement(sql);   
                 stmt_read.setString(1, w_poduzece.trim());
                 stmt_read.setString(2, w_skladiste.trim());
                 ResultSet rs        = stmt_read.executeQuery();
                 if (rs.next()){
                        w_naztrg  = Fun.myGetString (rs, "nazskla" ); 
                 }else{
                       w_naztrg  =  "Skladiste misteriozno nestala!";
                 }            
                 rs.close();
                 stmt_read.close();
         }  catch (Exception sqle)
               { sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
               }
      return true;
   }
 
    
    
    
    
    
    
  /**
   * Reads a column by label, turning SQL NULL into 0; an exception, such as an unknown label, also
   * yields 0.
   */
  protected int myGetInt(ResultSet oRs, String val){
      
      int rs = 0;
      try {
               rs = oRs.getInt(val);
               if (oRs.wasNull()) rs = 0; 
          }
       catch(Exception e) {};  
               
        
    return rs;
    
  } 
  /**
   * Same as myGetInt for doubles: NULL and exceptions both yield 0.
   */
  protected double myGetDouble(ResultSet oRs, String val) {
       double rs = 0d;
       try {
               rs = oRs.getDouble(val);
               if (oRs.wasNull()) rs = 0d;
          }
       catch(Exception e){      }; 
                       
    return rs;
  }
  /**
   * NULL becomes an empty string, but if getString throws, null is returned.
   */
  protected String myGetString(ResultSet oRs, String val) {
  
     String rs = null;
     try {
              rs = oRs.getString(val);
              if (oRs.wasNull()) rs = ""; 
         }
    catch(Exception e){}; 
    return rs;
  }
  /**
   * Positional variant: NULL becomes "", an exception returns null.
   */
  protected String myGetString(ResultSet oRs, int val) {
      String rs = null;
      try {
              rs = oRs.getString(val);
              if (oRs.wasNull()) rs = ""; 
           }
        catch(Exception e){}; 
    return rs;
  
  }
  /**
   * Like the positional myGetString, except that NULL yields "0".
   */
  protected String myGetStringD(ResultSet oRs, int val) {
      String rs = null;
      try {
              rs = oRs.getString(val);
              if (oRs.wasNull()) rs = "0"; 
           }
        catch(Exception e){}; 
    return rs;
  }
  
  
  
  // prosjecna nabavna cijena iz primki do datuma i pocetnih zaliha
  private double citaj_pros_cije(int   p_poduzece          ,
                                 int   p_godina            , 
                                 int   p_sifskla           ,
				 String     p_datpri     ,
                                 int   p_sifart            ,
                                 double      kolinv ,
                                 double      vriinv )   
 {
    // Weighted average of value over quantity, combining receipts up to the date with stock rows.
    // For example, receipts of 10 units at 5.00 with fakrab 10 give 10*5 - 10*5*0.10 = 45; adding
    // stock of 5 units worth 30 gives 15 units worth 75, so the price is 5.00. A failed query is
    // printed with the article code and yields 0.
    double wprocije = 0.00;
    
    double wkolicina = 0.00; 
    double wvrijednost = 0.00;
    double wkolinv = 0.00;
    double wvriinv = 0.00;
    try{
              
       // Quantities are taken as absolute values, so rows with negative kolicina still add
       // positively to both sums; fakrab is subtracted as a percentage of each line's value.
       String sql = " select" +        
                    "  sum (ABS( t1.kolicina )*t1.jfakvrije - ABS( t1.kolicina )*t1.jfakvrije*(fakrab/100)  ) as vrijednost ," +
                    "  sum(abs(t1.kolicina)) as kolicina " +                              
                    "   from tprista_vp t1 " +
                    " where t1.poduzece = ?" + 
                    "   and t1.godpri   = ?" + 
                    "   and t1.sifskla  = ?" +
                    "   and t1.sifart   = ?" + 
                    "   and t1.datpri <=  ? " ;                                             
             
        PreparedStatement stmt_read = con.prepareStatement(sql);                              
        stmt_read.setInt(1, p_poduzece);
        stmt_read.setInt(2, p_godina);
        stmt_read.setInt(3, p_sifskla);
        stmt_read.setInt(4, p_sifart);
        // The date is bound as a YYYY-MM-DD string and compared with datpri by the database.
        stmt_read.setString(5, p_datpri);
        ResultSet rs            = stmt_read.executeQuery();       
        if (rs.next())
           {                 
               wkolicina   =  Fun.myGetDouble (rs, "kolicina" );             
               wvrijednost =  Fun.myGetDouble (rs, "vrijednost" );             
           }	
       rs.close();
       stmt_read.close();
       
       // Stock rows for the same article are matched on siftrg, which receives the warehouse code,
       // and are not limited by date.
       sql = " select" +        
                  "  sum( t2.kolinv) as kolinv  ,  sum(t2.vriinv ) as vriinv " +                                        
                  "   from tzalihe_mp t2" +
                  " where t2.poduzece = ?" + 
                  "   and t2.godzal   = ?" + 
                  "   and t2.siftrg  = ?" +
                  "   and t2.sifart   = ?";                                            
      
      stmt_read = con.prepareStatement(sql);                              
      stmt_read.setInt(1, p_poduzece);
      stmt_read.setInt(2, p_godina);
      stmt_read.setInt(3, p_sifskla);
      stmt_read.setInt(4, p_sifart);
      rs            = stmt_read.executeQuery();       
      if (rs.next())
         {                 
              wkolicina   +=  Fun.myGetDouble (rs, "kolinv" );             
              wvrijednost +=  Fun.myGetDouble (rs, "vriinv" );  	                                
         }	
      rs.close();
      stmt_read.close();
      
      
      
       // A zero or negative total quantity leaves wprocije at 0 instead of dividing.
       if (wkolicina>0 ){ 
                          wprocije = wvrijednost/ wkolicina; 
                        }
    
  }
  catch (Exception sqle)
   {    System.out.println(sqle.getMessage()+"-"+p_sifart);
          
   }
   return wprocije;
}


  
  
  
}
