/*
 * Produces a PDF listing of every posting line of one supplier journal batch on one booking date
 * and account, then opens the result. The constructor reads eleven positional arguments and the
 * IniXml settings, creates a uniquely named PDF file, opens an iText document and calls Report0.
 * Report0 opens the shared connection con, queries tdobav and tpreld together, and writes one
 * table row per line, with running debit and credit totals and a closing balance. PageHead writes
 * the heading on the first page and after each page break, and getTable gives every table the same
 * twelve columns so that rows line up. Once the document is closed, the PDF is either passed to
 * Do02p01_likvidiraj, whose returned file is run, or run directly through Fun.run.
 */
package hr.obradex.sd.sd06p01;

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
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.dok.do02p01.Do02p01_likvidiraj;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * LISTANJE temeljnice DOBAVLJACA
 */
public class Sd06p03_1 {
     
  /**
   * Created in the constructor and opened before Report0 runs, because Report0 and PageHead add
   * their tables straight to it.
   */
  Document document = null;
  /**
   * Kept so that Report0 can ask fitsPage whether a table still fits in the space left on the
   * current page.
   */
  PdfWriter writer;
  public static int PAGE_LEN = 60;

  /**
   * Settings filled from IniXml.opcije in the constructor, each with "N/A" as the fallback value
   * when the key is absent.
   */
  String databaseDirectory = "";
  String sNameOfPdf = "" ;
  String acrobatpath = "";
  String pdfDirectory="";
  String dbDriver ="" ;
  String dbUrl = "";
  String dbUser = "";
  String dbPassword =  "";
  String logoFile = "";
  String logoX = "";
  String logoY = "";
  String logoposX = "";
  String logoposY = "";
  String logoposXr = "";
  String logoposYr = "";
  String logoOfset = "";
  String fontpath = "";
  String fontpathb= "";
  /**
   * Parsed from logoOfset outside any try block, so a missing setting ("N/A") makes
   * Float.parseFloat throw NumberFormatException out of the constructor.
   */
  float F_logoOfset =0;
 
  /**
   * Opened in Report0 and closed again in the constructor; GetNazivOJ, called from PageHead,
   * depends on it being open, so headings can only be written while Report0 is running.
   */
  Connection con;
	
  /**
   * Prefix for the temporary PDF file name; createTempFile appends a unique part and the ".pdf"
   * suffix.
   */
  String naziv_liste = "Temelj_dnev_";

  /**
   * Selection values copied from args in the constructor; w_trgovina and w_simbol end up bound to
   * the oj and si columns of the query.
   */
  String w_poduzece  = "0" ;
  String w_nivo      = "0" ;
  String w_skladiste = "0" ;
  String w_trgovina  = "0" ;
  String w_godina    = "0" ;
  String w_status    = "0" ; 
  String w_operater  = "0" ;
  String w_simbol    = "0" ;
  String w_temelj    = "0" ;
  String w_konto     = "0" ;
  String w_datumk    = "" ;
  String w_filter    = "" ;

  /**
   * Booking date parsed from w_datumk with dateFormat; it is bound twice in the query and printed
   * in the page title.
   */
  Date wd_datumk;

  String stdateFormat = "dd.MM.yyyy";
  /**
   * Overwritten by the dateFormat setting; the same pattern parses the incoming date and formats
   * every date on the report.
   */
  String dateFormat = "dd/MM/yyyy";
  /**
   * Set on each row in Report0, so it holds the booking date of the last row read, formatted with
   * dateFormat.
   */
  String datum_knjizenja = "";

  /**
   * Expects at least eleven arguments in a fixed order (args[0] to args[10]); a shorter array
   * throws ArrayIndexOutOfBoundsException before any setting is read.
   */
  public Sd06p03_1(String[] args) throws BMException 
   {
     w_poduzece  = args[0];
     w_nivo      = args[1];
     w_skladiste = args[2];
     w_trgovina  = args[3];
     w_godina    = args[4];
     w_status    = args[5]; 
     w_operater  = args[6]; 
     w_simbol    = args[7];
     w_temelj    = args[8];
     w_konto     = args[9];
     w_datumk    = args[10]; 
      
     try 
     {
        // A failure to load settings is only printed, and construction goes on with whatever
        // IniXml.opcije then returns.
        IniXml.IniXml();
     } catch (Exception ep) {
        ep.printStackTrace();
     } 
     databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
     pdfDirectory= IniXml.opcije.get("pdfDirectory","N/A");
	 acrobatpath= IniXml.opcije.get("acrobatpath","N/A");
     dbDriver    = IniXml.opcije.get("dbDriver","N/A");
     dbUrl       = IniXml.opcije.get("dbUrl","N/A");
     dbUser      = IniXml.opcije.get("dbUser","N/A");
     dbPassword  = IniXml.opcije.get("dbPassword","N/A"); 
	 dateFormat  = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
     
     // Provisional file name, replaced by the temporary file's canonical path below; it is kept
     // only if creating the temporary file fails.
     this.sNameOfPdf = this.pdfDirectory+this.naziv_liste+".pdf";
     SimpleDateFormat df = new SimpleDateFormat(dateFormat);

     try
     {
       // The booking date is required by the query, so any parse failure, including an empty
       // string, becomes a BMException.
       this.wd_datumk=df.parse(w_datumk);
     } catch (Exception ep) {
        throw new BMException(Fun.Convert("Datum knji`enja je obavezan"));
     } 
    
     File pdffile3 = new File(pdfDirectory);
     File pdffile1 = new File(naziv_liste);
  
     try {
           // createTempFile creates a new, uniquely named empty file in pdfDirectory, so repeated
           // runs do not write over an earlier listing.
           pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);

           sNameOfPdf=pdffile1.getCanonicalPath();
       } catch (Exception  sqle) {
          sqle.printStackTrace();          
          System.out.println(sqle.getMessage());
       } 

     logoFile   = IniXml.opcije.get("logoFile","N/A");
     logoX      = IniXml.opcije.get("logoX","N/A");
     logoY      = IniXml.opcije.get("logoY","N/A");
     logoposX   = IniXml.opcije.get("logoposX","N/A");
     logoposY   = IniXml.opcije.get("logoposY","N/A");
	 logoposXr  = IniXml.opcije.get("logoposXr","N/A");
     logoposYr  = IniXml.opcije.get("logoposYr","N/A");
     logoOfset  = IniXml.opcije.get("logoOfset","N/A");
     fontpath   = IniXml.opcije.get("fontpath","N/A");
	 fontpathb  = IniXml.opcije.get("fontpathb","N/A");
     
     F_logoOfset = Float.parseFloat(logoOfset);

     try
      {
        // A4 page with 26-point left and right margins and 25-point top and bottom margins.
        document = new Document(PageSize.A4,26f,26f,25f,25f);
        writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
        // Page events are attached before document.open so that they already apply to the first
        // page.
        Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();   
        writer.setPageEvent(events);
                   
        document.addAuthor("Example Software d.o.o.");
        document.addCreator("Sd.java ver. 1.00");
        document.addSubject("Listanje temeljnica iz dnevnika");

        // The document must be open before Report0 adds tables to it.
        document.open();
        
        // If Report0 throws, control jumps to the catch blocks below without closing the document
        // or the connection.
        Report0();
        
        // Closing flushes the PDF to disk, which must happen before the file is handed to
        // Do02p01_likvidiraj or Fun.run.
        document.close();  
            
        try {
            con.close();  
           } catch (Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
           } 
           
            
         // The value returned by Fun.GetChk for this company chooses the branch: 1 sends the PDF
         // through Do02p01_likvidiraj, and any other value opens the PDF itself.
         if (Fun.GetChk(con, w_poduzece,"ALL",8)==1) 
           {     
             // Nineteen empty slots; only indexes 0 to 8 and 10 are filled below, so the rest
             // reach Likvidiraj_doc as empty strings.
             String[] par ={"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""}; 

             par[0] = w_poduzece;
             par[1] = w_nivo; 
             par[2] = w_skladiste; 
             par[3] = w_trgovina; 
             par[4] = w_godina; 
             par[5] = w_status; 
             par[6] = "Do02p01"; 
             String[] ppp ={sNameOfPdf};
             // This assignment replaces the value stored in par[6] two lines above.
             par[6] = w_operater;  
             par[7] = "c:\\ljogo.jpg"; 
             par[8] = sNameOfPdf;
             // Rebuilds datum_knjizenja as day.month.year by fixed character positions, which
             // assumes dateFormat puts the day at 0-1, the month at 3-4 and the year from 6 on;
             // with "dd/MM/yyyy", "dd/MM/yyyy" becomes "dd.MM.yyyy".
             try{
                String ddd  = this.datum_knjizenja;
                String dday = ddd.substring(0,2);
          String dmonth = ddd.substring(3,5);
          String dyear =ddd.substring(6);       
               par[10] = dday+"."+dmonth+"."+dyear;
             } catch (Exception sqlf) {
                         par[10] = ""; 
                          System.out.println(sqlf);
                      }
                  
                                        Do02p01_likvidiraj ppp1 = new Do02p01_likvidiraj();
                      // Likvidiraj_doc returns the path of the file that is then opened instead of
                      // the plain PDF.
                      String result_file = ppp1.Likvidiraj_doc(par);
              String[] ppp_11 ={result_file}; 
                           Fun.run(ppp_11);

            }
          else 
           {
              String[] ppp ={sNameOfPdf};
            Fun.run(ppp);
          }
            
      }  
     catch (BMException ep) 
      {
         // A BMException is passed on with its message only; any other exception is printed and
         // swallowed, so the constructor then returns normally.
         throw new BMException(ep.getMessage());
      } 
     catch (Exception e) 
      {
         e.printStackTrace();
      }

  
          
              
} //CONSTRUCTOR



/* ************************************************************************************************
 *   Report0()
 *   konsolidirano ( ne po partnerima )
 * **************************************************************************************************
 */
private void Report0() throws BMException 
  {
  
    // Row values read from the result set, overwritten on every pass of the loop below.
    int  bst=0 ;
    
    long konto = 0;
    long  sifpart=0;
    Date datumd = null ;
    
    int  oznaka=0;
    double iznos=0;
    int    dev=0;
    double iznosd=0;
    long veza=0;
    String opis = "";
    
    // Running totals: domestic and foreign amounts are added to the debit pair when oznaka is 1
    // and to the credit pair otherwise.
    double  wd_dug  = 0;
    double  wd_pot  = 0; 
    double  wd_dugd = 0;
    double  wd_potd = 0; 
    
    
    try
     {
                       
       // The first branch reads tdobav rows whose tkonto match has konto equal to the requested
       // account, matching either tkonto.konto or tkonto.kontop to the row's account. The second
       // branch reads tpreld rows through kontop and fills sifpart and veza with 0 and datumd with
       // datumk, so both branches yield the same eleven columns. Because t3.konto is tested in
       // WHERE, rows with no tkonto match are excluded. "order by 1" sorts the combined rows by
       // bst.
       String strsql = 
       "select  t1.bst    ,"+
       "        t1.konto  ,"+
       "        t1.sifpart,"+
       "        t1.datumd ,"+
       "        t1.datumk ,"+
       "        t1.oznaka ,"+
       "        t1.iznos  ,"+
       "        t1.dev    ,"+
       "        t1.iznosd ,"+
       "        t1.veza   ,"+
       "        t1.opis    "+
    
       "from tdobav t1 left join tkonto t3 on "+
                         " t3.poduzece = t1.poduzece and "+
                 " (t3.konto = t1.konto or"+
                       " t3.kontop = t1.konto) "+
       
       "where t1.poduzece = ? "+
       "  and t1.godina   = ? "+
       "  and t1.oj       = ? "+
       "  and t1.si       = ? "+
       "  and t1.temelj   = ? "+
       "  and t3.konto    = ? "+
      "  and t1.datumk   = ? "+
      
       "UNION ALL "+
       
       "select "+
       " t2.bst    , "+
       " t2.konto  , "+
       " 0         as sifpart, "+
       " t2.datumk as datumd , "+
       " t2.datumk , "+
       " t2.oznaka , "+
       " t2.iznos  , "+
       " t2.dev    , "+
       " t2.iznosd , "+
       " 0         as veza   , "+
       " t2.opis     "+
       
      " from tpreld t2 left join tkonto t3 on "+
      "                t3.poduzece = t2.poduzece "+
      "            and t3.kontop   = t2.konto "+ 
    
       " where t2.poduzece = ? "+
       "   and t2.godina   = ? "+
       "   and t2.oj       = ? "+
       "   and t2.si       = ? "+
       "   and t2.temelj   = ? "+
       "   and t3.konto    = ? "+
       "   and t2.datumk   = ?"+
    
       " order by 1";
       
          // Fonts are loaded from the configured paths with the Cp1250 encoding and embedded
          // (true) in the PDF.
          BaseFont  wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
          BaseFont  wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
         
          Font times8  = new Font(wtimes, 8, Font.NORMAL);
          Font times8b  = new Font(wtimesb, 8, Font.BOLD);
          Font times10  = new Font(wtimes, 10, Font.NORMAL);
    
        // Amounts get two decimals and grouping, with the separators of the default locale; under
        // an English locale 1234567.5 prints as 1,234,567.50.
        DecimalFormat fiznos  = new DecimalFormat("###,###,##0.00");

     try  
      {
         String databaseDriverName = dbDriver; 
         // A failed connection is printed and then stops the report with a BMException.
         Class.forName (databaseDriverName).newInstance ();
         con = DriverManager.getConnection 
               (dbUrl, dbUser, dbPassword);
      } 
     catch (Exception  sqle) 
      {   
            sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        // Any driver or connection failure ends the report, so no query is attempted without con.
        throw new BMException(sqle.getMessage());
       } 


      // A scroll-insensitive result set is needed because the check below reads the first row and
      // then calls beforeFirst to rewind.
      PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY );
       // Parameters 1 to 7 fill the tdobav branch and 8 to 14 repeat the same values, in the same
       // order, for the tpreld branch.
       stmt.setString(1, w_poduzece);
       stmt.setString(2, w_godina);
       stmt.setString(3, w_trgovina);
       stmt.setString(4, w_simbol);
       stmt.setString(5, w_temelj);
       stmt.setString(6, w_konto);
       stmt.setDate(7, new java.sql.Date(wd_datumk.getTime()));
       stmt.setString(8, w_poduzece);
       stmt.setString(9, w_godina);
       stmt.setString(10, w_trgovina);
       stmt.setString(11, w_simbol);
       stmt.setString(12, w_temelj);
       stmt.setString(13, w_konto);
       stmt.setDate(14, new java.sql.Date(wd_datumk.getTime()));
      ResultSet rs = stmt.executeQuery();
      
      // An empty result raises a BMException before any heading is written; otherwise the cursor
      // is rewound so the loop starts at the first row.
      if (!rs.next()) {throw new BMException(Fun.Convert("Temeljnica ne postoji."));}
      else rs.beforeFirst();
         
      Cell cell = null;
      Table datatable = null; 
      
         // *************************************************** H E A D E R   **************************************************
        PageHead(w_temelj, w_simbol,  wd_datumk);
         // **********************************************************************************************************************
    
      while (rs.next()) {  
        // Values are read by column name through Fun's helpers.
        bst        = Fun.myGetInt(rs, "bst");
        konto          = Fun.myGetLong(rs, "konto");
        sifpart        = Fun.myGetLong(rs, "sifpart");
        datumd        = Fun.myGetDate(rs, "datumd");
        oznaka        = Fun.myGetInt(rs, "oznaka");
        iznos          = Fun.myGetDouble(rs, "iznos");
        dev            = Fun.myGetInt(rs,"dev");
      iznosd          = Fun.myGetDouble(rs,"iznosd");
      veza            = Fun.myGetLong(rs,"veza");
        opis        = Fun.myGetString(rs, "opis");
      
        // Overwritten on every row, so after the loop it holds the booking date of the last row.
        this.datum_knjizenja = Fun.FormatDate(Fun.myGetDate(rs, "datumk"), dateFormat);
       
      // A fresh table per row lets each row be checked against the remaining page space before it
      // is added.
      datatable = getTable();  //   12 columns
           
        // CELL  
        cell = new Cell(new Phrase(""+bst, times8));      //1 
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell); 
         
        // CELL  
        cell = new Cell(new Phrase(""+konto, times8));     //2 
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        // CELL  
        cell = new Cell(new Phrase(""+sifpart, times8));   //3 
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell); 
      
        // CELL  
        cell = new Cell(new Phrase(Fun.FormatDate(datumd, dateFormat), times8));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        datatable.addCell(cell);
         
        // CELL  
        cell = new Cell(new Phrase(""+oznaka, times8));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        datatable.addCell(cell); 
        
         // oznaka 1 puts the amount in the debit column and leaves credit empty; any other value,
         // 0 included, goes to credit. For example, oznaka 2 with 150.00 adds 150.00 to wd_pot.
         if (oznaka==1)
           {
             // CELL  
             cell = new Cell(new Phrase(""+fiznos.format(iznos), times8));
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             datatable.addCell(cell);
               
             // CELL  
             cell = new Cell(new Phrase("", times8));
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             datatable.addCell(cell); 
               
             wd_dug = wd_dug + iznos;
               
           }
         else 
           {
             // CELL  
             cell = new Cell(new Phrase("", times8));
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             datatable.addCell(cell);
               
             // CELL  
             cell = new Cell(new Phrase(""+fiznos.format(iznos), times8));
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             datatable.addCell(cell); 
               
             wd_pot = wd_pot + iznos;
          } 
        
           // CELL  
        cell = new Cell(new Phrase(""+dev, times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
              
        // The foreign amount follows the same oznaka rule, feeding wd_dugd or wd_potd.
        if (oznaka==1)
           {
             // CELL  
             cell = new Cell(new Phrase(""+fiznos.format(iznosd), times8));
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             datatable.addCell(cell);
              
             // CELL  
             cell = new Cell(new Phrase("", times8));
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             datatable.addCell(cell); 
              
             wd_dugd = wd_dugd + iznosd;
              
           }
         else 
           {
             // CELL  
             cell = new Cell(new Phrase("", times8));
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             datatable.addCell(cell);
              
             // CELL  
             cell = new Cell(new Phrase(""+fiznos.format(iznosd), times8));
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             datatable.addCell(cell); 
              
             wd_potd = wd_potd + iznosd;
          } 
        
         // CELL  
        cell = new Cell(new Phrase(""+veza, times8));         //11
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        
         // CELL  
        cell = new Cell(new Phrase(opis, times8));         //12 
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);
         
             // *************************************************** I T E M S **************************************************
          if (! writer.fitsPage(datatable,5f)) 
            {
                 document.newPage();  // prelazim na stranu dole 
               PageHead(w_temelj, w_simbol,  wd_datumk);            
          }    
          document.add(datatable);    
         // ****************************************************************************************************************
      } // main loop 
    
     // *************************************************** T O T A L   **************************************************
          datatable = getTable();  
          
        // ukupno dug tema
        datatable.setOffset(-4); 
         // The totals row spans 4+1+1+1+1+1+1+2 = 12 columns, which puts the four sums under the
         // domestic and foreign debit and credit columns.
         cell = new Cell(new Phrase("Ukupno temeljnica :", times10));      
         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
         cell.setColspan(4);
         cell.setLeading(12f);
         datatable.addCell(cell);
            
        // CELL  
        cell = new Cell(new Phrase("", times10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setLeading(12f);
        datatable.addCell(cell); 
      
        cell = new Cell(new Phrase(""+ fiznos.format(wd_dug), times8b));      
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setLeading(12f);
        datatable.addCell(cell);  
          
        cell = new Cell(new Phrase(""+fiznos.format(wd_pot), times8b));       
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setLeading(12f);
        datatable.addCell(cell); 
     
        cell = new Cell(new Phrase("", times10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell); 
         
        cell = new Cell(new Phrase(""+fiznos.format(wd_dugd), times8b));       
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setLeading(12f);
        datatable.addCell(cell);  
               
        cell = new Cell(new Phrase(""+fiznos.format(wd_potd), times8b));       
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setLeading(12f);
        datatable.addCell(cell); 
      
          // CELL  
        cell = new Cell(new Phrase("", times10));  
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setColspan(2);
        cell.setLeading(12f);
        datatable.addCell(cell); 
             
        // Balance is credit minus debit; a magnitude under 0.01, such as 100.00 − 99.996 = 0.004,
        // is set to exactly 0 so that rounding residue never prints as "-0.00".
        double saldok = wd_pot-wd_dug;
        if (Math.abs(saldok)<0.01) saldok = 0;

          double saldod = wd_potd-wd_dugd;
        if (Math.abs(saldod)<0.01) saldod = 0;

       // The balance row spans 4+2+3+3 = 12 columns: label, domestic balance, foreign balance,
       // then empty space.
       cell = new Cell(new Phrase("SALDO TEMELJNICE :", times10));      
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setColspan(4);
        cell.setLeading(10f);
        datatable.addCell(cell); 
        
        cell = new Cell(new Phrase(""+fiznos.format(saldok), times8b));    
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setColspan(2);
        cell.setLeading(10f);
        datatable.addCell(cell); 
        
        cell = new Cell(new Phrase(""+fiznos.format(saldod), times8b));    
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setColspan(3);
        cell.setLeading(10f);
        datatable.addCell(cell); 

       cell = new Cell(new Phrase("", times8b));
       cell.setHorizontalAlignment(Element.ALIGN_LEFT);
       cell.setColspan(3);
       cell.setLeading(10f);
       datatable.addCell(cell);
      // The totals table is checked against a larger 26-point margin than the data rows before a
      // page break is forced.
      if (! writer.fitsPage(datatable,26f)) 
        {
              document.newPage();  // prelazim na stranu dole 
              PageHead(w_temelj, w_simbol,  wd_datumk);            
        }
   
      document.add(datatable);
    
        // The result set and statement are closed only on the success path; on an exception they
        // are left open.
        rs.close();
       stmt.close();
               
      }  
       
     catch (BMException ep) 
      {
         throw new BMException(ep.getMessage());
      } 
     catch (Exception e) 
      {
         e.printStackTrace();
         // Any other failure is printed and wrapped in a BMException, so the constructor's catch
         // sees it as a report error.
         throw new BMException(e.getMessage());
      }
  
  }  //report_0
  


private Table getTable() throws BadElementException, DocumentException
 {
    // Every table in the report comes from here, which keeps headings, rows and totals in the same
    // twelve columns.
    Table datatable = new Table(12);
    
        // A negative offset pulls the table up against the previous one so separate row tables
        // read as one list; some callers override it (-2, -4, -8).
        datatable.setOffset(-6);
    datatable.setPadding(0);
    datatable.setSpacing(2);
    // The widths add up to 5+5.5+6.5+8+4+12+12+4+11.5+11.5+7+13 = 100, so each is that column's
    // percentage of the table width.
    float[] headerwidths = {5,5.5f,6.5f,8,4,12,12,4,11.5f,11.5f,7,13}; 
   
      
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); 
    // Rows with fewer cells than columns are padded with empty cells.
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(0); 
    datatable.setDefaultRowspan(1);
  return datatable;
  
 }

    private void PageHead(String temelj, String si, Date datumk)
     { 

    // Writes, in order, the unit name with today's date, a blank row, the title line and two rows
    // of column titles; every failure is printed and swallowed, so the report continues without
    // the rest of the heading.
    try {

          BaseFont  wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
          BaseFont  wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
          
          Font times8  = new Font(wtimes, 8, Font.NORMAL);
          Font times8b  = new Font(wtimesb, 8, Font.BOLD);
          Font times10b  = new Font(wtimesb, 10, Font.BOLD);

      float hdlead = 10f;

            //  H E A D E R  
          Table tablenaslov = getTable();
          Cell cell = null;
          
           // CELL - naziv firme
          cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), times8b));      
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          cell.setColspan(6);
          tablenaslov.addCell(cell); 
          
          // CELL - datum
          cell = new Cell(new Phrase(Fun.FormatDate(new Date(), dateFormat), times8));   
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cell.setColspan(6);
          tablenaslov.addCell(cell); 
          
          document.add(tablenaslov);
          
          // CELL - prazno
          tablenaslov = getTable();
          cell = new Cell(new Phrase("", times8b));      
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          cell.setColspan(12);
          tablenaslov.addCell(cell); 
          
          document.add(tablenaslov);
          
                  
          tablenaslov = getTable();
          // Title built from the batch number, the symbol and the booking date formatted with
          // dateFormat.
          Cell cellnaslov = new Cell(new Phrase("TEMELJNICA DOBAVLJA\u010cA : "+temelj+"/"+si+" NA DAN : "+Fun.FormatDate(datumk, dateFormat), times10b));
          cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
          tablenaslov.addCell(cellnaslov);
          cellnaslov.setColspan(12);
          cellnaslov.setLeading(10f);
          document.add(tablenaslov);


        Table zagtable1 = getTable();
            zagtable1.setOffset(-2);
      
          Cell cellz = null;
          
          // CELL - broj stavki
          cellz = new Cell(new Phrase("Broj", times8b));       
          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
          // Border value 1 is iText's top-edge constant; the second title row below uses 2 for the
          // bottom edge.
          cellz.setBorder(1);
          cellz.setLeading(hdlead);
          zagtable1.addCell(cellz); 
          
         
          // CELL          
          cellz = new Cell(new Phrase("", times8b));         
          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cellz.setBorder(1);
          cellz.setColspan(2);
          cellz.setLeading(hdlead);
          zagtable1.addCell(cellz); 
            
          // CELL - datum
          cellz = new Cell(new Phrase("Datum", times8b));        
          cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
          cellz.setBorder(1);
          cellz.setLeading(hdlead);
          zagtable1.addCell(cellz);
           
        // CELL   
          cellz = new Cell(new Phrase("", times8b));         
          cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
          cellz.setBorder(1);
          cellz.setLeading(hdlead);
          zagtable1.addCell(cellz);
      
          // CELL - K U N S K I
          cellz = new Cell(new Phrase("K  U  N  S  K  I", times8b));         
          cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
          cellz.setBorder(1);
          cellz.setColspan(2);
          cellz.setLeading(hdlead);
          zagtable1.addCell(cellz);
      
        // CELL          
          cellz = new Cell(new Phrase("", times8b));      
          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cellz.setBorder(1);
          cellz.setLeading(hdlead);
          zagtable1.addCell(cellz);
          
          // CELL - D E V I Z N I
          cellz = new Cell(new Phrase("D  E  V  I  Z  N  I", times8b));      
          cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
          cellz.setBorder(1);
          cellz.setColspan(2);
          cellz.setLeading(hdlead);
          zagtable1.addCell(cellz);
     
          // CELL - prazno
          cellz = new Cell(new Phrase("", times8b));      
          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cellz.setBorder(1);
          cellz.setColspan(2);
          cellz.setLeading(hdlead);
          zagtable1.addCell(cellz);

          document.add(zagtable1);

         
        // HEADER table 2  ************************************************************************         
        zagtable1 = getTable();
          // The second title row has one cell per data column, in the same order as the cells
          // added per row in Report0.
          zagtable1.setOffset(-8);
          // CELL - Stavke
          cellz = new Cell(new Phrase("Stavke", times8b));      
          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cellz.setBorder(2);
          zagtable1.addCell(cellz);
        
        // CELL - Konto
          cellz = new Cell(new Phrase("Konto", times8b));      
          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cellz.setBorder(2);
          zagtable1.addCell(cellz);
        
          // CELL - Partner
          cellz = new Cell(new Phrase("Partner", times8b));      
          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cellz.setBorder(2);
          zagtable1.addCell(cellz);
          
           // CELL - Dospijece
          cellz = new Cell(new Phrase(Fun.Convert("Dospije}a"), times8b));      
          cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
          cellz.setBorder(2);
          zagtable1.addCell(cellz);
          
            // CELL - OZN
          cellz = new Cell(new Phrase("OZN", times8b));      
          cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
          cellz.setBorder(2);
          zagtable1.addCell(cellz);

          // CELL - KUNSKI - DUGUJE
          cellz = new Cell(new Phrase("Duguje", times8b));      
          cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
          cellz.setBorder(2);
          zagtable1.addCell(cellz);
          
           // CELL - KUNSKI POTRAZUJE
          cellz = new Cell(new Phrase(Fun.Convert("Potra`uje"), times8b));      
          cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
          cellz.setBorder(2);
          zagtable1.addCell(cellz);
        
          // CELL - Valuta 
            cellz = new Cell(new Phrase(Fun.Convert("Val"), times8b));    
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(2);
            zagtable1.addCell(cellz); 
          
          // CELL- devizni DUGUJE
          cellz = new Cell(new Phrase("Duguje", times8b));      
          cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
          cellz.setBorder(2);
          zagtable1.addCell(cellz);
          
           // CELL - devizni POTRAZUJE
          cellz = new Cell(new Phrase(Fun.Convert("Potra`uje"), times8b));      
          cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
          cellz.setBorder(2);
          zagtable1.addCell(cellz);
          
           // CELL - Veza
          cellz = new Cell(new Phrase("Veza", times8b));      
          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cellz.setBorder(2);
          zagtable1.addCell(cellz);

           // CELL - opis
          cellz = new Cell(new Phrase("Opis", times8b));      
          cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
          cellz.setBorder(2);
          zagtable1.addCell(cellz);
          
          document.add(zagtable1);
          
         
       }        
      catch (Exception e) 
         {
            e.printStackTrace();
         }                 

  }


  public String GetNazivOJ(String poduzece, String oj) throws BMException
   {
     // Returns the trimmed nazorgj of the torgjed row for the company and unit at nivoorg 10, or
     // an empty string when there is no such row; a query failure becomes a BMException.
     String naziv = "";
     try
      {
         String sql  = "select nazorgj   from torgjed  where "
                     + "       poduzece = ?   and "
                      + "     nivoorg  = "+10+"         and "
                      + "     siforgj  = ?" ;
          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setString(1, poduzece);
          stmt_read.setString(2, oj);
          ResultSet rs = stmt_read.executeQuery();
          
          // Only the first matching row is used.
          if (rs.next()) naziv = Fun.myGetString(rs,"nazorgj").trim() ;
          else naziv = "";
          
          rs.close();
          stmt_read.close();
             
            
      return naziv;
      
      } catch (Exception  sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         throw new BMException(sqle.getMessage());
      }
    }  
  


  public static void main(String[] args) 
    {
     
       try 
        {
          // The constructor does all the work; a BMException it throws is shown to the user
          // through Fun.ErrDialog.
          Sd06p03_1 m = new Sd06p03_1(args);
          try { m.wait(100); } catch (Exception e) {}
        }    
        catch (BMException e) {e.printStackTrace(); Fun.ErrDialog(null, e.getLocalizedMessage());}   
       catch (Exception e) {e.printStackTrace();}  
           
     
    }
}
