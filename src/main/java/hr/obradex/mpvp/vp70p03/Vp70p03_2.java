/*
 * Builds a PDF report that ranks the suppliers of each warehouse by purchase amount and shows
 * margin, margin percentage and VAT for each supplier, printing only a chosen band of ranks per
 * warehouse. main reads the argument array and the options loaded by IniXml, opens an A4 document
 * on a temporary file in the PDF directory, runs Report0 and then passes the file path to Fun.run.
 * Report0 connects to the database and runs one grouped query sorted by warehouse and then by
 * amount. It walks the rows as a control break on the warehouse code: each warehouse gets a
 * heading from PageHead, its rows and a totals row, and the report ends with a page of grand
 * totals. The document, writer, connection and current warehouse code are fields shared by all
 * methods, so PageHead and citaj_trgovinu must run after Report0 has set con and w_siftrg.
 * MyPageEvents adds a footer with the page number and the total page count to every page.
 */
package hr.obradex.mpvp.vp70p03;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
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
import java.sql.Statement;
import java.text.DecimalFormat;

/** 
 *
 * Klasa Vp70p03_2.java  (Top lista dobavljaca VP po skladistima )
 */

public class Vp70p03_2{
    
  /**
   * PDF dokument 
   */
  static Document    document = null;
  /**
   * Shared with Report0, which asks it whether a row table still fits on the current page; it is
   * set only in main.
   */
  static PdfWriter writer;
    
    // iz ini datoteke
    public String databaseDirectory = "";
    /**
     * Starts as the PDF directory plus the prefix and the first article code, then is replaced by
     * the canonical path of a temporary file; the first form stays only if creating the temporary
     * file fails.
     */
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
     * Parsed from logoOfset in main and used as the default offset of the single-column heading
     * tables.
     */
    public float    F_logoOfset;
    
  /**
   * Konekcija na bazu
   */
  public Connection con;
  /**
   * Prefix of the temporary PDF file name created in pdfDirectory.
   */
  public String naziv_cjenika     =  "Top_dobavljaciVP_skl_";
  // ulazni parametri 
  public String  w_poduzece      = "0";
  public String  w_nivo          = "0";
  public String  w_skladiste     = "0";
  public String  w_trgovina      = "0";
  public String  w_godina        = "0";
  public String  w_status        = "0";
  public String  w_operater      = "0";
  public String  w_pluod         = "0";
  public String  w_pludo         = "0";
  public int  w_porezod         = 0  ;
  public int  w_porezdo         = 0  ;
  public int  w_rogrod          = 0  ;
  public int  w_rogrdo          = 0  ;
  public String  w_orderby       = "";
  public String  w_plu           = "";
  public int     w_sifrogr       = 0 ;
  public int     w_sifpor        = 0 ;
  public String  w_ddd           =""  ;
  public String  w_dday          =""  ;
  public String  w_dmonth        =""  ;
  public String  w_dyear         =""  ;
  /**
   * Warehouse code range from args[15] and args[16], bound as the second and third query
   * parameters.
   */
  public int  w_trgod   = 0;
  public int  w_trgdo   = 0;
  /**
   * First rank printed per warehouse, from args[17]; ranks count from 1 in descending order of
   * purchase amount within each warehouse.
   */
  public int  w_brojst   = 0;
  /**
   * Last rank printed per warehouse, from args[18]; printing stops when the row counter reaches it
   * exactly, so a value below w_brojst sets no upper limit.
   */
  public int  w_brojstdo  = 0;
  
  
    // query
    
  public String  w_nazmje = "";
  /**
   * Warehouse name filled by citaj_trgovinu and printed in the PageHead heading.
   */
  public String  w_naztrg = "";
  public String  w_nazart = "";
  public String  w_naziv_kase = "";
  public String  w_barcode = "";
  public String  w_plu_old = "";
  public double  w_pstp    = 0;

  
    // int counteri
  public int wbrojac =0;
  public  int ppppp=0;
  //  druge zone
  public int  i = 0;
  
  public double pom_calc  = 0;

      
  
  // sifra skladista koje se trenutno ispisuje
 int w_siftrg=0 ;
  
  /**
   * Glavni program 
   * @param args String[] - ulazni parametri
   */
  public void main(String[] args)
  {
      
      // 0 - 5
      w_poduzece  = args[0];
      w_nivo      = args[1];
      w_skladiste = args[2];
      w_trgovina  = args[3];
      w_godina    = args[4];
      w_status    = args[5];
      // 6 - 12
      w_operater = args[6];
      w_pluod    = args[7];
      w_pludo    = args[8];
      w_porezod  = Integer.parseInt(args[9]) ;
      w_porezdo  = Integer.parseInt(args[10]) ;
      w_rogrod   = Integer.parseInt(args[11]);
      w_rogrdo   = Integer.parseInt(args[12]);
      // 17 - 18
      w_brojst   = Integer.parseInt(args[17]) ;
      w_brojstdo = Integer.parseInt(args[18]);
      
      // varijable za korišenje PDF-a
      
     try{
        // ucitava ini datoteku u IniXml.opcije
        IniXml.IniXml();
    }catch(Exception ep){ep.printStackTrace();}
      
      // IniXml.IniXml fills IniXml.opcije, and every missing key comes back as N/A; a missing
      // dbDriver, for example, makes Class.forName fail in Report0.
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl = IniXml.opcije.get("dbUrl", "N/A");
      dbUser = IniXml.opcije.get("dbUser", "N/A");
      dbPassword = IniXml.opcije.get("dbPassword", "N/A");
      fontpath = IniXml.opcije.get("fontpath", "N/A");
      potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
      // Fallback name, built from the first article code in args[7].
      sNameOfPdf  = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";

      File pdffile3 = new File(pdfDirectory);
      File pdffile1 = new File(naziv_cjenika);

      try {
            // Creates an empty file with a generated unique name in pdfDirectory, so repeated runs
            // get separate files; its path then replaces the fallback name.
            pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);   
            sNameOfPdf= pdffile1.getCanonicalPath();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
            }
      
      logoFile = IniXml.opcije.get("logoFile", "N/A");
      logoX = IniXml.opcije.get("logoX", "N/A");
      logoY = IniXml.opcije.get("logoY", "N/A");
      logoposX = IniXml.opcije.get("logoposX", "N/A");
      logoposY = IniXml.opcije.get("logoposY", "N/A");
      logoOfset = IniXml.opcije.get("logoOfset", "N/A");
      // logoOfset must hold a float: the default N/A would make parseFloat throw here, outside any
      // try, before the document is created.
      F_logoOfset = Float.parseFloat(logoOfset);
   
      
      try
      {
              // step 1: creation of a document-object
               document = new Document(PageSize.A4, 26, 26, 25, 25);
              // step 2:
              // we create a writer that listens to the document
              // and directs a PDF-stream to a file
              writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
              
              // Registered before document.open so that onOpenDocument runs and creates the footer
              // font and template.
              MyPageEvents events = new MyPageEvents();
              writer.setPageEvent(events);
              
              document.addAuthor("Primjer Soft d.o.o.");
              document.addCreator("Mp/Vp.java ver. 1.04");
              document.addSubject(Fun.Convert("Top lista dobavljaca po skladištu "));
              
              // step 3: we open the document
              document.open();
              //step 4: 
              Report0(args);
              
              // step 5: we close the document
              document.close();
              
              try{
                // Closed here rather than in Report0, after the document is complete; con itself
                // is opened inside Report0.
                con.close();
            } catch (Exception sqle)
            {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
            
            String[] ppp = new String[1];
            ppp[0] = sNameOfPdf;
           
            // The PDF is already closed and on disk when its path is passed to Fun.run.
            Fun.run(ppp);
            
      }
      catch(Exception e)
      {
              e.printStackTrace();
      }
  }
  
  
  /**
   * Runs the query and writes the whole report body. It re-reads the same arguments as main and
   * adds args[13] and args[14] as the date range and args[15] and args[16] as the warehouse range.
   * Any exception, including a bad date or a failed connection, ends the report at that point and
   * is only printed; main still closes the document.
   */
  private void Report0(String[] args){
      try {
          boolean boProlaz;
          boProlaz = true;
         
          w_poduzece  = args[0];
          w_nivo      = args[1];
          w_skladiste = args[2];
          w_trgovina  = args[3];
          w_godina    = args[4];
          w_status    = args[5];
          // 6 - 12
          w_operater = args[6];
          w_pluod    = args[7];
          w_pludo    = args[8];
          w_porezod  = Integer.parseInt(args[9]) ;
          w_porezdo  = Integer.parseInt(args[10]) ;
          w_rogrod   = Integer.parseInt(args[11]);
          w_rogrdo   = Integer.parseInt(args[12]);
          String ddd  = args[13].trim(); 
          // Dates are read by position: characters 0 to 1 are the day, 3 to 4 the month and 6
          // onward the year, so any single separator works; strings shorter than six characters
          // throw StringIndexOutOfBoundsException.
          String dday  = ddd.substring(0,2);
          String dmonth  = ddd.substring(3,5);
          String dyear  = ddd.substring(6);
          
          String ddd1  = args[14].trim();
          String dday1  = ddd1.substring(0,2);
          String dmonth1  = ddd1.substring(3,5);
          String dyear1  = ddd1.substring(6);
          
          // 15 - 16
          w_trgod   = Integer.parseInt(args[15]) ;
          w_trgdo   = Integer.parseInt(args[16]);
          
          
          PreparedStatement stmt;
          try {
              // ucitava driver za bazu
              
              String databaseDriverName=dbDriver;
              Class.forName(databaseDriverName).newInstance();
              // If this fails, con stays unset and the prepareStatement call below throws into the
              // outer catch.
              con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
          } catch (Exception sqle)
          {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
          }
          // Cp1250 encoding with the font embedded; fontpath must name a font file that
          // BaseFont.createFont can read.
          BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true );
          Font courier      = new Font(wtimes, 8, Font.NORMAL);
          Font couriersmal  = new Font(wtimes, 4,  Font.BOLD);
          Font cour10       = new Font(wtimes, 10,  Font.NORMAL);
          Font cour10b      = new Font(wtimes, 12,  Font.BOLD);
          
          // One row per warehouse and supplier. iznos is quantity times unit purchase value. marza
          // adds the rebate to the margin only for rows with formula 1. porez takes vporez as a
          // row total when formula is 8 and as a unit value times quantity otherwise. Only
          // tprista_vp rows with a matching tprigla_vp row count. The dates are inlined through
          // Date.valueOf, which throws IllegalArgumentException for an invalid day, month or year.
          // The descending sort by amount within each warehouse defines the ranks.
          String sql = "select  t1.sifskla as siftrg , "                           +
                    "   t1.sifpart, "                        +
                    "  t2.nazpart1, "                        +
                    "  sum(kolicina) as kolicina , "         +
                    "  sum(kolicina * jnabvrije) as iznos , "+
                    "sum(jrabat * kolicina) as rabat , "     +
                    " sum(case when (t1.formula=1)" +
                    "            then ((t1.kolicina * t1.jmpmarza ) +(t1.kolicina * t1.jrabat )  ) " +
                    "            else ((t1.kolicina * t1.jmpmarza )) end)  as marza ,  " +
                    "   sum(case when (t1.formula=8) then t1.vporez " +
                    "            else (t1.vporez * t1.kolicina) end)  as porez " +
                    "  from tprigla_vp t3, tprista_vp t1 " +
                         " left join tpartner t2   on " +
                         "                 t2.poduzece = t1.poduzece and " +
                         "                 t2.sifpart   = t1.sifpart "     +
                         "       where t1.poduzece = ?" +
                         " and  t1.sifskla   between ?" +
                         " and ?" +
                         " and  t1.sifart   between ?" +
                         " and ?" +
                         " and  t1.datpri  between '" +
                         Date.valueOf(dyear+"-"+dmonth+"-"+dday) +
                         "'" +
                         " and '"+  Date.valueOf(dyear1+"-"+dmonth1+"-"+dday1)+ "'" +
                         " and t1.poduzece = t3.poduzece " +
                         " and t1.sifskla  = t3.sifskla "  +
                         " and t1.godpri   = t3.godpri "   +
                         " and t1.bropri   = t3.bropri "   +
                        
                         " group by t1.sifskla , t1.sifpart , t2.nazpart1" +
                         " order by t1.sifskla asc , iznos desc " ;
                 
          // Fun.MyDebug receives the final SQL text, which includes the inlined dates but not the
          // bound parameters.
          Fun.MyDebug(sql);
          stmt = con.prepareStatement(sql);
          // Parameters in order: company, the warehouse range from args[15] and args[16], and the
          // article range from args[7] and args[8].
          stmt.setString(1, w_poduzece.trim());
          stmt.setInt(2, w_trgod);
          stmt.setInt(3, w_trgdo);
          stmt.setString(4, w_pluod);
          stmt.setString(5, w_pludo);
          ResultSet rs = null;
          rs = stmt.executeQuery();
          DecimalFormat f_cijena1 = new DecimalFormat("###,##0.00");
          DecimalFormat f_cijena3 = new DecimalFormat("######,##0.000");  // za iznos
          
          // Offset of the next row table: 5 points for the first row table of the report, then 0
          // so that row tables stack without gaps.
          float w_ofset =  5;
          // Per-warehouse totals of printed rows only; they are reset at each warehouse change.
          double  w_suma  = 0;
          double  w_suma_m= 0;
          double  w_suma_p= 0;
          
          // Grand totals over the printed rows of all warehouses, shown on the last page.
          double  w1_suma  = 0;
          double  w1_suma_m= 0;
          double  w1_suma_p= 0;
          
          // 0 marks that no warehouse has been seen yet; a warehouse whose code is 0 cannot be
          // told apart from this state.
          w_siftrg=0;
          // Number of rows still to pass over before the first printed rank of the current
          // warehouse.
          int w_preskoci = 0;
          
          while (rs.next())
          {
              
              
              // First row of the result: takes its warehouse code and sets up the skip count
              // without printing a totals row, since no warehouse precedes it.
              if( w_siftrg == 0  ) {
                  // prvi put
                  // novi dokument 
                  w_siftrg      = Fun.myGetInt(rs, "siftrg") ;
                  
                  // skip to 
                   i = 0;
                  // Counts the rows to skip before the first rank to print within this warehouse.
                  // The first w_brojst-1 rows of the group, the current one included, are passed
                  // over below. With
                  // w_brojst=3, two rows are skipped and the third supplier by amount is printed
                  // first. The loop leaves i at w_brojst-1, or at 0 when w_brojst is 1 or less.
                  for( i = 0;i< w_brojst -1; i++)  {
                      w_preskoci++;
                  }
                  
                  // The cursor has not moved, so the header is always printed. A warehouse with
                  // fewer rows than w_brojst shows only its header and a zero totals row.
                  if( w_siftrg  ==  Fun.myGetInt(rs, "siftrg") ) {
                      PageHead(args);
                  }
              }
              
              // Control break: the row belongs to a new warehouse, so the finished warehouse gets
              // its totals row before the new heading.
              if( w_siftrg !=  Fun.myGetInt(rs, "siftrg") )  {
                     // na prvi put je 0 zato ne ispisuje
                     //, prvi put ne kida
                    Table datatable = getTable();
                    datatable.setOffset(w_ofset);
                    // A 0.1-point top border separates the totals from the rows above them.
                    datatable.setBorderWidth(0.1f);
                    datatable.setBorder(Table.TOP );
                         
                    Cell cell = null; 
                    cell = new Cell(new Phrase("" , cour10));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    datatable.addCell(cell);
                        
                    cell = new Cell(new Phrase("U K U P N O ", cour10)) ;
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    datatable.addCell(cell);
                    
                    cell = new Cell(new Phrase( f_cijena3.format (w_suma )   , cour10));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    datatable.addCell(cell);
                    
                    cell = new Cell(new Phrase(f_cijena3.format (w_suma_m )  , cour10));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    datatable.addCell(cell);
                    
                    double posto= 0;
                    
                    try {
                        // Margin as a percentage of purchase amount, rounded to two places by
                        // Fun.round; for example, a margin of 250 on an amount of 1000 gives
                        // 25.00.
                        posto = w_suma_m / w_suma *100;
                        posto = Fun.round( posto,2)  ;
                    } catch(Exception sqle) { 
                        posto=0;
                    }
                    cell = new Cell(new Phrase(f_cijena3.format (posto ) , cour10));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    datatable.addCell(cell);
                    
                    cell = new Cell(new Phrase(f_cijena3.format (w_suma_p )  , cour10));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    datatable.addCell(cell);
                    
                    document.add(datatable);
                    // Warehouse totals restart for the new warehouse, while the w1 grand totals
                    // keep accumulating.
                    w_suma   = 0;
                    w_suma_m = 0;
                    w_suma_p = 0;
                    
                    
                    // Switches to the new warehouse code before PageHead runs, because PageHead
                    // reads w_siftrg to look up the heading name.
                    w_siftrg =  Fun.myGetInt(rs, "siftrg") ; 
                    // skip to 
                    i = 0;
                    // The skip count and print flag are rebuilt, so the new warehouse gets the
                    // same rank band as the first one.
                    w_preskoci = 0;
                    boProlaz = true;
                    for( i = 0;i< w_brojst -1; i++)  {
                      w_preskoci++;
                    }
                    
                    
                    // The cursor has not moved, so a new page is always started.
                    // PageHead below is called either way.
                    if( w_siftrg  ==  Fun.myGetInt(rs, "siftrg") ) {
                        document.newPage();
                    } 
                    
                 // kod promjene skladista novi dokument
                    // sa zaglavljem trgovine  
                    PageHead(args);
                 
              }  //  if( w_siftrg != Fun.myGetInt(rs, "siftrg") 
              
              
              // Rows before the first rank and rows after the cut-off are passed over.
              if (w_preskoci > 0) { w_preskoci--; continue; }
              // Skipped rows also skip the sums below, so every total covers only the printed
              // ranks.
              if (!boProlaz) continue;
              // Each supplier row is its own six-column table, so it can be measured with fitsPage
              // and moved to a new page whole.
              Table datatable = getTable();
              datatable.setOffset(w_ofset);
              Cell cell = null ;
              Fun.MyDebug(Fun.myGetString(rs, "nazart"));
              cell = new Cell(new Phrase(Fun.myGetString(rs, "sifpart") , cour10));
              cell.setHorizontalAlignment(Element.ALIGN_LEFT);
              datatable.addCell(cell);
              
              cell = new Cell(new Phrase(Fun.Convert(Fun.myGetString(rs, "nazpart1")).trim() , cour10));
              cell.setHorizontalAlignment(Element.ALIGN_LEFT);
              datatable.addCell(cell);
              
              cell = new Cell(new Phrase( f_cijena3.format (Fun.myGetDouble(rs, "iznos") )  , cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);

              cell = new Cell(new Phrase( f_cijena3.format (Fun.myGetDouble(rs, "marza") )  , cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);
              
              
              double posto= 0;
              
              try {
                // Same percentage as in the totals row, for one supplier: marza divided by iznos,
                // times 100.
                posto =Fun.myGetDouble(rs, "marza") / Fun.myGetDouble(rs, "iznos") *100;
                posto = Fun.round( posto,2)  ;
              }catch(Exception sqle) {
                 posto=0;
              }
              
              cell = new Cell( new Phrase(f_cijena3.format ( posto ) ,cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);
              
              cell = new Cell( new Phrase(f_cijena3.format (Fun.myGetDouble(rs, "porez" )  ) , cour10));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);
              
              // Each printed row adds to both the warehouse totals and the grand totals.
              w_suma   += Fun.myGetDouble(rs, "iznos");
              w_suma_m += Fun.myGetDouble(rs, "marza");
              w_suma_p += Fun.myGetDouble(rs, "porez");
              
              w1_suma   += Fun.myGetDouble(rs, "iznos");
              w1_suma_m += Fun.myGetDouble(rs, "marza");
              w1_suma_p += Fun.myGetDouble(rs, "porez");
              
            // When the row would not fit, a new page is started and the full heading is repeated
            // first, so every page of a warehouse has column titles; the row then gets a 5-point
            // offset below the heading.
            if ( !writer.fitsPage(datatable)){
                 
                  document.newPage();
                  PageHead(args);
                  datatable.setOffset(5);  
               }
              
              document.add(datatable);
              
              // From here on rows follow each other with no offset, including the first row after
              // any later heading.
              w_ofset = 0.0F;
              // i started at w_brojst-1, so after this step it equals the rank just printed. With
              // w_brojst=3 and w_brojstdo=5, ranks 3, 4 and 5 are printed and the flag turns off
              // after rank 5.
              i =i + 1;
              if( w_brojstdo ==  i) {
                  // Marks the remaining rows of the warehouse being printed to be passed over.
                  boProlaz = false;
              }
          } // while (rs.next())
          
          // Totals row of the last warehouse, which no control break reaches. With an empty result
          // it is still written, with zero sums and no heading above it.
          Table datatable = getTable();
          datatable.setOffset(w_ofset);
          datatable.setBorderWidth(0.1f);
          datatable.setBorder(Table.TOP );
               
          Cell cell = null; 
          cell = new Cell(new Phrase("" , cour10));
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          datatable.addCell(cell);
          
          cell = new Cell(new Phrase("U K U P N O ", cour10)) ;
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          datatable.addCell(cell);
          
          cell = new Cell(new Phrase( f_cijena3.format (w_suma )   , cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          
          cell = new Cell(new Phrase(f_cijena3.format (w_suma_m )  , cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          
          double posto= 0;
          
          posto = w_suma_m /w_suma * 100;
          posto = Fun.round(posto,2);
          cell = new Cell(new Phrase(f_cijena3.format ( posto)  , cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          
          cell = new Cell(new Phrase(f_cijena3.format (w_suma_p)   , cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          
          document.add(datatable);
          
          // novi dokument suma svih trgovina 
          document.newPage();
          // The grand totals page repeats the full heading, so it shows the code and name of the
          // last warehouse processed.
          PageHead(args);
          datatable.setOffset(5);
          
          // A new table for the grand totals, built from the w1 sums.
          datatable = getTable();
          datatable.setOffset(w_ofset);
          datatable.setBorderWidth(0.1f);
          datatable.setBorder(Table.TOP );
               
          cell = new Cell(new Phrase("" , cour10));
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          datatable.addCell(cell);
          
          cell = new Cell(new Phrase("S V E U K U P N O ", cour10)) ;
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          datatable.addCell(cell);
          
          cell = new Cell(new Phrase( f_cijena3.format (w1_suma )   , cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          
          cell = new Cell(new Phrase(f_cijena3.format (w1_suma_m )  , cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          
          posto = w1_suma_m /w1_suma * 100;
          posto = Fun.round(posto,2);
          cell = new Cell(new Phrase(f_cijena3.format ( posto)  , cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          
          cell = new Cell(new Phrase(f_cijena3.format (w1_suma_p)   , cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          
          document.add(datatable);
          
          
          // Reached only when the report body finishes without an exception.
          rs.close();
          stmt.close(); 
                  
      }     
      
      catch (Exception e){ e.printStackTrace(); }
  }
  
  private Table getTableCrta() throws BadElementException, DocumentException  {
       Table datatable = null;
       datatable = new Table(1);
       datatable.setPadding(1);
       datatable.setSpacing(0);  
       
       float headerwidths[] = { 100 }; // percentage
       datatable.setWidths(headerwidths);
       datatable.setWidth(100); // percentage
       datatable.setAutoFillEmptyCells(true);
       datatable.setBorder(Table.BOTTOM);
       datatable.setDefaultCellBorder(Table.BOTTOM);
       datatable.setBorderWidth(0);
       datatable.setDefaultRowspan(1);
       return datatable;
  }
  
  /**
   * Column layout for data and totals rows: 10 and 30 percent, then four columns of 15 percent
   * each, the same as getTableZaglavlje1, so values line up under the column titles. It uses
   * spacing 6 and no borders; callers add a border where needed.
   */
  private Table getTable() throws BadElementException, DocumentException  {
       Table datatable = null;
       datatable = new Table(6);
       datatable.setPadding(0);
       // razmak izmedu polja
       datatable.setSpacing(6);  
       
       float headerwidths[] = { 10, 30, 15, 15, 15, 15 }; // percentage
       datatable.setWidths(headerwidths);
       datatable.setWidth(100); // percentage
       datatable.setAutoFillEmptyCells(true);
       datatable.setBorderWidth(0);
       datatable.setDefaultCellBorder(Table.NO_BORDER);
       datatable.setDefaultRowspan(1);
       return datatable;
  }
  
  /**
   * Single full-width column for heading lines. Every use in PageHead replaces the F_logoOfset
   * offset set here with -10, which pulls each heading line up towards the previous one.
   */
  private Table getTableNaslov() throws BadElementException, DocumentException  {
       Table datatable = null;
       datatable = new Table(1);
       datatable.setPadding(1);
       datatable.setSpacing(0);  
       datatable.setOffset(F_logoOfset);
       float headerwidths[] = { 100 }; // percentage
       datatable.setWidths(headerwidths);
       datatable.setWidth(100); // percentage
       datatable.setAutoFillEmptyCells(true);
       
       datatable.setBorderWidth(0);
       datatable.setDefaultCellBorder(Table.NO_BORDER);
       
       datatable.setDefaultRowspan(1);
       return datatable;
  }
  
  /**
   * Column titles table: the same six widths as getTable, with 0.1-point lines above and below the
   * table and each cell.
   */
  private Table getTableZaglavlje1() throws BadElementException, DocumentException  {
       Table datatable = null;
       datatable = new Table(6);
       datatable.setPadding(0);
       // razmak izmedu polja
       datatable.setSpacing(6);  
       float headerwidths[] = { 10, 30, 15, 15, 15, 15 }; // percentage
       datatable.setWidths(headerwidths);
       datatable.setWidth(100); // percentage
       datatable.setAutoFillEmptyCells(true);
       datatable.setBorderWidth(0.1f);
       datatable.setBorder(Table.TOP + Table.BOTTOM);
       datatable.setDefaultCellBorder(Table.TOP + Table.BOTTOM);
       datatable.setDefaultRowspan(1);
       return datatable;
  }
  
  
  
  /**
   * Writes the full heading block at the current position: title, subtitle, the argument ranges at
   * indexes 7 to 14, the current warehouse and the column titles. It runs at the first row, at
   * each warehouse change, at each page overflow and before the grand totals. Fonts are created
   * anew on every call. Errors are printed and leave the heading partly written.
   */
  private void PageHead(String[] args)   {
      try {
          
          
          BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true );
          Font couriersmal = new Font(wtimes, 4,  Font.BOLD);
          Font cour10  = new Font(wtimes, 10,  Font.NORMAL);
          Font cour10b = new Font(wtimes, 10,  Font.BOLD);
          Font cour_naslov_b   = new Font(wtimes, 20,  Font.BOLD);
          
          //***********NASLOV *******************
          Table tablenaslov = getTableNaslov(); 
          Cell cellnaslov   = new Cell(new Phrase( Fun.Convert("Top lista dobavljača VP po skladištima ") , cour_naslov_b));
          cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
          tablenaslov.addCell(cellnaslov);   
          tablenaslov.setOffset(-10);
          document.add(tablenaslov);
          //****************************
          
          //****************************
          tablenaslov   = getTableNaslov(); 
          cellnaslov = new Cell(new Phrase( Fun.Convert("Marža s uključenim rabatom ") , cour10));
          cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
          tablenaslov.addCell(cellnaslov);   
          tablenaslov.setOffset(-10);
          document.add(tablenaslov);
          //****************************
          
          String desc2 = "Od artikla "+ args[7].trim() + " do  " +
                 args[8].trim();
          tablenaslov   =   getTableNaslov(); 
          cellnaslov = new Cell(new Phrase( Fun.Convert( desc2)  , cour10));
          cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
          tablenaslov.addCell(cellnaslov);   
          tablenaslov.setOffset(-10);
          document.add(tablenaslov);
          //****************************
          desc2 ="Od poreza "+args[9].trim()+ " do  " + args[10].trim() ;
          tablenaslov   = getTableNaslov();
          cellnaslov    = new Cell(new Phrase( Fun.Convert( desc2) , cour10));
          cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
          tablenaslov.addCell(cellnaslov);   
          tablenaslov.setOffset(-10);
          document.add(tablenaslov);
          //****************************
          desc2 = "Od robne grupe " +args[11].trim()+" do  " + args[12].trim();
          tablenaslov   = getTableNaslov();
          cellnaslov    = new Cell(new Phrase( Fun.Convert( desc2), cour10));
          cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
          tablenaslov.addCell(cellnaslov);   
          tablenaslov.setOffset(-10);
          document.add(tablenaslov);
          //****************************
          
          String ddd  = args[13].trim();
          
          // Same positional day, month and year split as in Report0, shown here as day.month.year
          // with a trailing dot.
          String dday  = ddd.substring(0,2);
          String dmonth  = ddd.substring(3,5);
          String dyear  = ddd.substring(6);
          
          ddd  = args[14].trim();
         
          String dday1  = ddd.substring(0,2);
          String dmonth1  = ddd.substring(3,5);
          String dyear1  = ddd.substring(6);
          
          desc2 =  "Od datuma  " +dday + "." + dmonth+ "." + dyear+"."+" do  "+dday1+ "."+dmonth1+"." +dyear1+".";
          tablenaslov = getTableNaslov();
          cellnaslov=new Cell(new Phrase(Fun.Convert(desc2), cour10));
          cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
          tablenaslov.addCell(cellnaslov);   
          tablenaslov.setOffset(-10);
          document.add(tablenaslov);
          //****************************
          //ispis naziva trgovine 
          citaj_trgovinu();
          // w_naztrg was just refreshed by citaj_trgovinu for the current w_siftrg.
          tablenaslov=getTableNaslov();
          cellnaslov=new Cell(new Phrase( Fun.Convert("SKLADIŠTE  " +w_siftrg+" - "+w_naztrg)  , cour_naslov_b));
          cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
          tablenaslov.addCell(cellnaslov);   
          tablenaslov.setOffset(-10);
          document.add(tablenaslov); 
          //zaglavlja
          Table zagtable1 = getTableZaglavlje1();
          Cell  cellz     = new Cell(new Phrase(" "  ,cour10b));
          // Six cells in the order of the data rows: code, name, purchase amount, margin with
          // rebate, margin percentage and VAT.
          cellz           = new Cell(new Phrase( Fun.Convert("Šifra\n partnera") ,cour10b));
          cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
          zagtable1.addCell(cellz);
          
          cellz           = new Cell(new Phrase(Fun.Convert("Naziv partnera") ,cour10b));
          cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
          zagtable1.addCell(cellz);
          
          cellz           = new Cell(new Phrase(Fun.Convert("Nabavna\n") ,cour10b));
          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
          zagtable1.addCell(cellz);
          
          cellz           = new Cell(new Phrase(Fun.Convert("Marža\n(+ rabat )") ,cour10b));
          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
          zagtable1.addCell(cellz);
          
          cellz           = new Cell(new Phrase( Fun.Convert("Marža\n %") ,cour10b));
          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
          zagtable1.addCell(cellz);
          
          cellz           = new Cell(new Phrase(Fun.Convert("PDV") ,cour10b));
          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
          zagtable1.addCell(cellz);
          
          // Zero offset keeps the column titles directly under the warehouse line.
          zagtable1.setOffset(0);
          document.add(zagtable1);
          
      } catch (Exception e)  {    e.printStackTrace();  }
  }
  
 /**
  * Footer writer: each page gets a small fixed text at the bottom left and a right-aligned page
  * label, followed by a shared template that receives the total page count only when the document
  * closes.
  */
 private class MyPageEvents extends PdfPageEventHelper {
            PdfContentByte cb;
            PdfTemplate template;
            BaseFont bf = null;
            public  void onOpenDocument(PdfWriter writer, Document document) {
                try {
                    // Both later callbacks need this font and the template; exceptions raised
                    // while creating them are dropped.
                    bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
                    cb = writer.getDirectContent();
                    // A 50 by 50 point area for the total page count; the same object is stamped
                    // on every page.
                    template = cb.createTemplate(50, 50);
                } catch (DocumentException e) {
                } catch (IOException e) {
                }
            }
            public void onEndPage(PdfWriter writer, Document document) {
                cb.beginText();
                String potpis = "Primjer Soft Information Systems";
                cb.setFontAndSize(bf, 4);
                // Font size 4, centred at x 24 and y 14 points from the bottom-left corner of the
                // page.
                cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24 , 14, 0);
                int pageN = writer.getPageNumber();
                String text = "Strana   " + pageN + "  /  ";
                cb.setFontAndSize(bf, 8);
                // Right-aligned so the label ends at x 534, exactly where the template is placed,
                // which makes the total appear right after the slash.
                cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
                cb.endText();
                cb.addTemplate(template, 534, 18);
            }
            public void onCloseDocument(PdfWriter writer, Document document) {
                template.beginText();
                template.setFontAndSize(bf, 8);
                // At close the writer's page number is already one past the last page, hence the
                // minus one; for a 7-page report the template shows 7 on every page.
                template.showText(String.valueOf(writer.getPageNumber() - 1));
                template.endText();
            }
  }
  
 /**
  * Looks up the name of warehouse w_siftrg for company w_poduzece on con and stores it in
  * w_naztrg, which PageHead prints. Names longer than 35 characters are cut to 35; for shorter
  * ones substring throws and the catch keeps the whole name. A missing row stores a fixed text,
  * and a failing query leaves the previous name. It always returns true.
  */
 private boolean citaj_trgovinu() {
      ResultSet  rs_read  ;
      PreparedStatement   stmt_read;

      try {
          String sql1 = "select t1.nazskla  from tskladis t1  where t1.poduzece = ?" +
                         " and   t1.sifskla  = ?";
          
          stmt_read  =  con.prepareStatement(sql1);
          stmt_read.setString(1, w_poduzece.trim());
          stmt_read.setInt(2, w_siftrg);
          rs_read    =  stmt_read.executeQuery();
          if (rs_read.next()){
             try{
               w_naztrg = rs_read.getString("nazskla").substring(0,35) ;
             } catch (Exception sqle) {
                w_naztrg = rs_read.getString("nazskla") ;
            }
          } else { w_naztrg = "Skladiste misteriozno nestalo!" ;}
          
          rs_read.close();
          // Closed after every successful lookup, since PageHead calls this once per heading.
          stmt_read.close();
          
      } catch (Exception sqle)
      {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      }
      return true ;
 }
}
