/*
 * Builds a PDF list of one customer posting document (temeljnica) for a single account and posting
 * date, then hands the file on for display or further processing. All the work runs inside the
 * constructor: it reads eleven positional arguments and the IniXml settings, creates a uniquely
 * named PDF, and calls Report0, which opens the shared connection and runs a two-part union query.
 * Report0 writes one 12-column table per row and a totals block, calling PageHead at the start and
 * after every page break. GetNazivOJ reads the unit name through the same connection, so it only
 * works after Report0 has connected. After the document closes, Fun.GetChk on that connection
 * decides whether the PDF goes to Do02p01_likvidiraj or straight to Fun.run.
 */
package hr.obradex.sk.sk06p01;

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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Each instance produces exactly one report, because the whole flow from argument parsing to
 * closing the connection is driven by the constructor.
 */
public class Sk06p03_1  {
    
  /**
   * The document and writer are created in the constructor and shared with Report0 and PageHead.
   * PageHead adds its tables to the same document, and Report0 asks the writer whether the next
   * table still fits.
   */
  Document         document   = null;
  PdfWriter writer     ;
  

  
  public static int PAGE_LEN = 60; 

  
  String     databaseDirectory = "";
  String     sNameOfPdf        = "";

  String     acrobatpath       = "";
  String     pdfDirectory      = "";


  
  String     dbDriver   = "";
  String     dbUrl      = "";
  String     dbUser     = "";
  String     dbPassword = "";
  
  
  String     logoFile        = "";
  String     logoX           = "";
  String     logoY           = "";
  String     logoposX        = "";
  String     logoposY        = "";
  String     logoposXr       = "";
  String     logoposYr       = "";
  String     logoOfset       = "";  
  String     fontpath        = "";
  String     fontpathb       = "";
  float      F_logoOfset     = 0;
  
  Connection con;


  /**
   * Used as the prefix for the temporary PDF name, and also in the fallback path used when the
   * temporary file cannot be created.
   */
  String  naziv_liste = "Temelj_dnev_";
  
  
  /**
   * Selection keys taken from the command-line arguments. The numeric ones are trimmed and parsed
   * as long when bound to SQL, so a non-numeric value ends the report with a BMException.
   */
  String   w_poduzece          = "0";

  String   w_nivo              = "0";
  String   w_skladiste         = "0";
  String   w_trgovina          = "0";
  String   w_godina            = "0";
  String   w_status            = "0";
  String   w_operater          = "0";
  String   w_simbol            = "0";
  String   w_temelj            = "0";
  String   w_konto             = "0";
  String   w_datumk            = "";
  String   w_filter            = "";
  Date     wd_datumk;
  
  String   stdateFormat = "dd.MM.yyyy";
  String   dateFormat   = "dd/MM/yyyy";
 
  /**
   * Filled by Report0 with the posting date of the last row read, formatted with dateFormat. After
   * the report it is reshaped into par[10] for the liquidation step.
   */
  String   datum_knjizenja = "";
  
  /**
   * Expects at least eleven arguments, in the order of the assignments below. A shorter array
   * throws ArrayIndexOutOfBoundsException, which is not a BMException, so main's handler does not
   * catch it.
   */
  public Sk06p03_1(String[] args) throws BMException {        
       
       w_poduzece = args[0];
       
       w_nivo   = args[1];
       w_skladiste   = args[2];
       w_trgovina   = args[3];
       w_godina = args[4];
       w_status = args[5];
       w_operater = args[6];
       w_simbol = args[7];
       w_temelj = args[8];
       w_konto  = args[9];
       w_datumk = args[10];
       
       // A failure to load the settings is only printed. The reads below then rely on whatever
       // IniXml.opcije holds, with "N/A" as the default for missing keys.
       try {
       	IniXml.IniXml();
       } catch (Exception ep) {
       	ep.printStackTrace();
       }
       
       databaseDirectory =    IniXml.opcije.get("databaseDirectory","N/A");
       pdfDirectory =    IniXml.opcije.get("pdfDirectory","N/A");

	   acrobatpath =     IniXml.opcije.get("acrobatpath","N/A");

       dbDriver =     IniXml.opcije.get("dbDriver","N/A");
       dbUrl =    IniXml.opcije.get("dbUrl","N/A");
       dbUser =    IniXml.opcije.get("dbUser","N/A");
       dbPassword =    IniXml.opcije.get("dbPassword","N/A");
       dateFormat =    IniXml.opcije.get("dateFormat","dd/MM/yyyy");
       
	   sNameOfPdf = pdfDirectory+naziv_liste+".pdf" ;
	   
       // The posting date must match the configured dateFormat pattern. An empty or malformed
       // argument ends construction with a BMException before any file or connection is created.
       SimpleDateFormat df  = new SimpleDateFormat(dateFormat);
       try {
       	wd_datumk   = df.parse(w_datumk);
       } catch (Exception ep) {
       	throw new BMException(Fun.Convert("Datum knji`enja je obavezan"));
       }


       
       

    // File.createTempFile adds a unique part between the prefix and ".pdf", so repeated runs do
    // not overwrite each other's output. If it fails, sNameOfPdf keeps the plain pdfDirectory +
    // prefix + ".pdf" path set earlier.
    File pdffile3 = new File(pdfDirectory) ;
    File pdffile = new File(naziv_liste) ;
	try {
		pdffile = File.createTempFile(naziv_liste,".pdf",pdffile3);
		sNameOfPdf = pdffile.getCanonicalPath();
				
	}
	catch (Exception sqle) {
	  sqle.printStackTrace();
	  System.out.println(sqle.getMessage());
	}



       logoFile =    IniXml.opcije.get("logoFile","N/A");
       logoX =       IniXml.opcije.get("logoX","N/A");
       logoY =       IniXml.opcije.get("logoY","N/A");
       logoposX =    IniXml.opcije.get("logoposX","N/A");
       logoposY =    IniXml.opcije.get("logoposY","N/A");
       logoposXr =   IniXml.opcije.get("logoposXr","N/A");
       logoposYr =   IniXml.opcije.get("logoposYr","N/A");
       logoOfset =   IniXml.opcije.get("logoOfset","N/A");
       fontpath  =   IniXml.opcije.get("fontpath","N/A");
       fontpathb =   IniXml.opcije.get("fontpathb","N/A");
       
       // A missing or non-numeric logo offset ("N/A" by default) falls back to 0 instead of
       // failing.
       try { F_logoOfset = Float.parseFloat(logoOfset); } catch (NumberFormatException ep) { F_logoOfset = 0; }

    try {
      
      // A4 page with left and right margins of 26 points and top and bottom margins of 25 points;
      // the row-fit checks in Report0 work against this area.
      document = new Document(PageSize.A4, 26, 26, 25, 25);

      // The page events from Fun.MyPageEventsA4 are registered before document.open(), so they
      // apply from the first page onward.
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
      writer.setPageEvent(events);


      
      document.addAuthor("Sample Software");
      document.addCreator("Sk.java ver. 1.00");
      document.addSubject("Listanje temeljnica iz dnevnika");

      document.open();

      
      // Report0 opens con as a side effect. A BMException from it (bad date binding, no rows,
      // connection failure) skips document.close() and is rethrown below.
      Report0();
      
      document.close();
      // GetChk runs on the connection that Report0 opened, so it has to come before con.close().
      // Its result only decides which branch hands the file on.
      boolean chk = Fun.GetChk(con, w_poduzece, "ALL", 8) == 1;
      try {           
        con.close();              
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }   
      
      if (chk) {            
  	    // Nineteen slots are passed to Likvidiraj_doc. Only indexes 0 to 8 and 10 are filled here;
  	    // the rest stay empty strings.
  	    String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
  	    par[0] = w_poduzece;
  	    par[1] = w_nivo  ;
  	    par[2] = w_skladiste  ;
  	    par[3] = w_trgovina  ;
  	    par[4] = w_godina  ;
  	    par[5] = w_status;
  	    par[6] = "Do02p01";
  	    String[] ppp = {sNameOfPdf}; 

  	    par[6] = w_operater;
  	    par[7] = "c:\\ljogo.jpg";
  	    par[8] = sNameOfPdf; 
  	    
  	    // The date is cut by fixed positions: characters 0–1, 3–4 and 6 onward are rejoined with
  	    // dots. A "dd/MM/yyyy" value thus becomes "dd.MM.yyyy", but only a pattern with that same
  	    // layout gives correct parts. A shorter string throws, and par[10] becomes empty.
  	    try {
  	    	String ddd = datum_knjizenja;
  	    	String dday = ddd.substring(0,2);
  	    	String dmonth = ddd.substring(3,5);
  	    	String dyear = ddd.substring(6);
  	    	par[10] = dday + "." + dmonth + "." + dyear;
  		} catch (Exception sqlf) {
  			par[10] = "";
  			System.out.println(sqlf);
  		}

  	    Do02p01_likvidiraj ppp1  = new Do02p01_likvidiraj();
  	    
  	    // The liquidation step receives the PDF path in par[8] and returns another file name,
  	    // which is then passed to Fun.run instead of the original PDF.
  	    String result_file = ppp1.Likvidiraj_doc(par);
  	    
        String[] ppp_1 = {result_file}; 
        Fun.run(ppp_1);
      } else {
        // When the check is not 1, the generated PDF itself is passed to Fun.run.
        String[] ppp = {sNameOfPdf}; 
  
        Fun.run(ppp);
      }
      
    }    
    catch (BMException ep) {
    	throw new BMException(ep.getMessage());
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    
  }

  /**
   * Runs the query, writes one table per row, then adds the totals and balance block. The running
   * sums are split by currency part (kn and foreign) and by side, using oznaka == 1 for debit and
   * any other value for credit.
   */
  private void Report0()  throws BMException {
  	
  	
  	int    bst     = 0; 
  	long   konto   = 0; 
  	long   sifpart = 0; 
  	Date   datumd  = null; 
  	int    oznaka  = 0; 
  	double iznos   = 0; 
  	int    dev     = 0; 
  	double iznosd  = 0; 
  	long   veza    = 0; 
  	String opis    = ""; 
  	
  	// Domestic-amount totals for the debit and credit columns, summed row by row and printed in
  	// the totals block.
  	double wd_dug  = 0; 
  	double wd_pot  = 0; 
  	
  	// Foreign-amount totals, split by the same oznaka test as the domestic ones.
  	double wd_dugd = 0; 
  	double wd_potd = 0; 
  	PreparedStatement stmt = null;
  	
    try {     
  	
      
      // The first branch takes tkupci rows whose account matches tkonto either as konto or as
      // kontop. The second takes tprelk rows matched only through kontop, with zeros for sifpart
      // and veza and datumk as the due date. Because the WHERE tests t3.konto, rows with no
      // matching tkonto row drop out despite the LEFT JOIN. "order by 1" sorts the whole union by
      // bst.
      String strsql = "select  "  
          + "t1.bst    "
          + ",  t1.konto  "
          + ",  t1.sifpart"
          + ",  t1.datumd "
          + ",  t1.datumk "
          + ",  t1.oznaka "
          + ",  t1.iznos  "
          + ",  t1.dev    "
          + ",  t1.iznosd "
          + ",  t1.veza   "
          + ",  t1.opis   "
          + "   from tkupci t1 left join tkonto t3 on "
          + "                 t3.poduzece = t1.poduzece "
          + "             and (t3.konto  = t1.konto or "
          + "                  t3.kontop = t1.konto)"

          + "        where t1.poduzece = ?"
          + "   and t1.godina   = ?"
          + "   and t1.oj       = ?"
          + "   and t1.si       = ?"
          + "   and t1.temelj   = ?"
          + "   and t3.konto    = ?"
          + "   and t1.datumk   = ? "
          
          + "UNION ALL " 
          
          + "select    "    
          + " t2.bst    , "
          + " t2.konto  , "
          + " 0         as sifpart, "
          + " t2.datumk as datumd , "
          + " t2.datumk  , "
          + " t2.oznaka , "
          + " t2.iznos  , "
          + " t2.dev    , "
          + " t2.iznosd , "
          + " 0         as veza   , "
          + " t2.opis     "
          + " from tprelk t2 left join tkonto t3 on    "
          + "                t3.poduzece = t2.poduzece "
          + "            and t3.kontop   = t2.konto    "
          
          + " where t2.poduzece = ?"
          + "   and t2.godina   = ?"
          + "   and t2.oj       = ?"
          + "   and t2.si       = ?"
          + "   and t2.temelj   = ?"
          + "   and t3.konto    = ?"
          + "   and t2.datumk   = ?"
          
          + " order by 1";

      // Both fonts are embedded and use the Cp1250 encoding, so the Central European letters in
      // the data can be printed.
      BaseFont wtimes    = BaseFont.createFont(fontpath, "Cp1250", true);      
      BaseFont wtimesb   = BaseFont.createFont(fontpathb, "Cp1250", true);      
      
      Font times8     = new Font(wtimes, 8, Font.NORMAL);
      Font times8b    = new Font(wtimesb, 8, Font.BOLD);
      Font times10    = new Font(wtimes, 10, Font.NORMAL);
      
      
      // Grouped thousands with exactly two decimals, e.g. 1234567.5 prints as 1,234,567.50 under
      // the default locale's separators.
      DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
    
      try {
         String databaseDriverName = dbDriver;                         
      
              Class.forName(databaseDriverName).newInstance();              
         // If the connection fails, the error is passed on as a BMException.
         con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);         
      
      }  
      catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        throw new BMException(sqle.getMessage());
      }   

      // A scroll-insensitive result set is needed because the emptiness check below reads the
      // first row and then rewinds with beforeFirst().
      stmt = con.prepareStatement(strsql,
            ResultSet.TYPE_SCROLL_INSENSITIVE,
            ResultSet.CONCUR_READ_ONLY);

      // the same key values filter both parts of the union
      String[] keys = {w_poduzece, w_godina, w_trgovina, w_simbol, w_temelj, w_konto};
      // Parameters 1–6 belong to the tkupci branch and 8–13 to the tprelk branch, in the same key
      // order. For i = 2, for example, w_trgovina is bound to positions 3 and 10, the two oj
      // tests.
      for (int i = 0; i < keys.length; i++) {
        stmt.setLong(i + 1, Long.parseLong(keys[i].trim()));
        stmt.setLong(i + 8, Long.parseLong(keys[i].trim()));
      }
      // Positions 7 and 14 are the datumk tests of the two branches, both bound to the parsed
      // posting date.
      stmt.setDate(7,new java.sql.Date(wd_datumk.getTime()));
      stmt.setDate(14,new java.sql.Date(wd_datumk.getTime()));
      
      ResultSet rs = stmt.executeQuery();
      

      // An empty result stops the report before any header is written, so no PDF with only a page
      // head is produced.
      if (!rs.next()) {
        throw new BMException(Fun.Convert("Temeljnica ne postoji."));
      }
      
      // Rewinds so the loop below starts from the first row again.
      rs.beforeFirst();
      
      Cell cell = null;
      Table datatable = null;
     
      // The first page head is written once here. Later heads come only from the fit checks, so
      // every page opens with the title and column headings.
      PageHead(w_temelj, w_simbol, wd_datumk);

      
      while (rs.next()) {
      	
      	
      	 bst = Fun.myGetInt(rs,"bst");
      	 konto = Fun.myGetLong(rs,"konto");
      	 sifpart = Fun.myGetLong(rs,"sifpart");
      	 datumd = Fun.myGetDate(rs,"datumd");
      	 oznaka = Fun.myGetInt(rs,"oznaka");
      	 iznos = Fun.myGetDouble(rs,"iznos");
      	 dev = Fun.myGetInt(rs,"dev");
      	 iznosd = Fun.myGetDouble(rs,"iznosd");
      	 veza = Fun.myGetLong(rs,"veza");
      	 opis = Fun.myGetString(rs,"opis");
      	 // Overwritten on every row, so after the loop it holds the posting date of the last row
      	 // in bst order.
      	 datum_knjizenja = Fun.FormatDate(Fun.myGetDate(rs,"datumk"),dateFormat);
      	
      	
      	// Each row gets its own table, which lets the fit check below move a single row to a new
      	// page.
      	datatable = getTable();
      	
      	cell = new Cell(new Phrase(""+bst, times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

        cell = new Cell(new Phrase(""+konto, times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

        cell = new Cell(new Phrase(""+sifpart, times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

        cell = new Cell(new Phrase(Fun.FormatDate(datumd, dateFormat), times8));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            datatable.addCell(cell);
        
        cell = new Cell(new Phrase(""+oznaka, times8));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            datatable.addCell(cell);
            
        // Amounts are never signed by column. With oznaka 1, an amount of 250.00 goes to the debit
        // (Duguje) column and into wd_dug. With oznaka 2 or any other value it goes to the credit
        // column and into wd_pot.
        if (oznaka == 1) {
        
            cell = new Cell(new Phrase(""+fiznos.format(iznos), times8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
          cell = new Cell(new Phrase("", times8));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);

          wd_dug = wd_dug + iznos;        
        } else {                        
          cell = new Cell(new Phrase("", times8));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);
        
            cell = new Cell(new Phrase(""+fiznos.format(iznos), times8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

          wd_pot = wd_pot + iznos;        
                                                
        }
            
        cell = new Cell(new Phrase(""+dev, times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
            
        // The foreign amount follows the same oznaka test, so a row's foreign value always sits on
        // the same side as its domestic value.
        if (oznaka == 1) {
            cell = new Cell(new Phrase(""+fiznos.format(iznosd), times8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
                
          cell = new Cell(new Phrase("", times8));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);

          wd_dugd = wd_dugd + iznosd;
        } else {            
          cell = new Cell(new Phrase("", times8));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              datatable.addCell(cell);
        
            cell = new Cell(new Phrase(""+fiznos.format(iznosd), times8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
                
          wd_potd = wd_potd + iznosd;                
        }

        cell = new Cell(new Phrase(""+veza, times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
            
        cell = new Cell(new Phrase(opis, times8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);
 
            // If the row would not fit with 5 points to spare, a new page is started and its head
            // reprinted before the row is added.
            if (!writer.fitsPage(datatable,5.0F)) {
            	document.newPage();
            	PageHead(w_temelj, w_simbol, wd_datumk);
            }
        
        document.add(datatable);
        
                   
      }
      
      // The totals table uses the same 12-column grid as the rows, so the sums line up under the
      // debit and credit columns. The smaller negative offset leaves a slightly larger gap than
      // between rows.
      datatable = getTable();

      datatable.setOffset(-4);
      // The first totals row spans 4 + 1 + 1 + 1 + 1 + 1 + 1 + 2 = 12 columns: label, OZ blank,
      // domestic debit and credit, currency blank, foreign debit and credit, and two trailing
      // blanks.
      cell = new Cell(new Phrase("Ukupno temeljnica :", times10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setColspan(4);
        cell.setLeading(12);

        datatable.addCell(cell);
        
      cell = new Cell(new Phrase("", times10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cell.setLeading(12);

          datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(wd_dug), times8b));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cell.setLeading(12);

          datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(wd_pot), times8b));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cell.setLeading(12);

          datatable.addCell(cell);

      cell = new Cell(new Phrase("", times10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(wd_dugd), times8b));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cell.setLeading(12);

          datatable.addCell(cell);
      cell = new Cell(new Phrase(fiznos.format(wd_potd), times8b));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cell.setLeading(12);

          datatable.addCell(cell);


      // The last two columns (Veza and Opis) are closed with one blank cell, so the first totals
      // row adds up to exactly 12 columns.
      cell = new Cell(new Phrase("", times10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cell.setColspan(2);
          cell.setLeading(12);

          datatable.addCell(cell);
      
      // Differences smaller than one cent are treated as zero. Summed doubles can leave a
      // remainder such as -1e-12, which the format would otherwise print as "-0.00".
      double saldok = wd_dug - wd_pot;
      if (Math.abs(saldok) < 0.01) saldok = 0;
      
      double saldod = wd_dugd - wd_potd;
      if (Math.abs(saldod) < 0.01) saldod = 0;
      

      // The balance row spans 4 + 2 + 3 + 3 = 12 columns. The domestic balance sits under the
      // domestic columns, the foreign balance centres on the currency and foreign columns, and the
      // rest stays blank.
      cell = new Cell(new Phrase("SALDO TEMELJNICE :", times10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cell.setColspan(4);
          cell.setLeading(10);

          datatable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(saldok), times8b));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          cell.setColspan(2);
          cell.setLeading(10);

          datatable.addCell(cell);

          cell = new Cell(new Phrase(fiznos.format(saldod), times8b));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setColspan(3);
        cell.setLeading(10);

        datatable.addCell(cell);

        cell = new Cell(new Phrase("", times8b));
              cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          cell.setColspan(3);
          cell.setLeading(10);

          datatable.addCell(cell);

          // The larger 26-point margin keeps both totals rows together. If they do not fit, they
          // move to a new page with a fresh head.
          if (!writer.fitsPage(datatable,26.0F)) {
        	document.newPage();
          	PageHead(w_temelj, w_simbol, wd_datumk);
          }
          document.add(datatable);
      
      // These closes are reached only on success. The generic catch closes the statement itself,
      // but the BMException path closes neither.
      rs.close();
      stmt.close();
      
    }
    catch (BMException ep) {
      // Errors such as "no document" travel as BMException. Any other exception is printed,
      // the statement is closed and the error is passed on as a BMException.
      throw new BMException(ep.getMessage());
    }
    catch (Exception e) {
      e.printStackTrace();
      try { if (stmt != null) stmt.close(); } catch (Exception se) { }
      throw new BMException(e.getMessage());
    }
  }                

  /**
   * Every table in the report comes from here, so the title, both heading rows, data rows and
   * totals share one column layout. Changing a width or the column count changes all of them.
   */
  private Table getTable() throws BadElementException, DocumentException {
	  
	      Table datatable = new Table(12);
      // A negative offset pulls each table up against the previous element, so the separate
      // per-row tables read as one continuous list.
      datatable.setOffset(-6);
	      datatable.setPadding(0);

		  datatable.setSpacing(2);

      // The relative widths add up to 100, so each value is in effect a percentage of the table
      // width. For example, the description column gets 13 of the 105% width set below.
      float headerwidths[] = {5f, 5.5f, 6.5f, 9.0f, 3.0f, 12, 12, 4, 11.5f, 11.5f, 7, 13};
      datatable.setWidths(headerwidths);
      datatable.setWidth(105);  

    // Rows with fewer cells than the grid are padded with empty cells, and cells have no border
    // unless they set one, as the heading rows do.
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);

    
    return datatable;

    
  }
  
  /**
   * Writes the page head as six tables: unit name and print date, a blank spacer row, the title
   * with document number, symbol and date, and two heading rows. Any exception, including a
   * BMException from GetNazivOJ, is only printed, so the page continues without a complete head.
   */
  private void PageHead(String temelj, String si, Date datumk) {

	    try {


			      // The fonts are loaded again on every call, which happens once per page.
			      BaseFont wtimes    = BaseFont.createFont(fontpath, "Cp1250", true);      
			      BaseFont wtimesb   = BaseFont.createFont(fontpathb, "Cp1250", true);      

  	    Font times8     = new Font(wtimes, 8, Font.NORMAL);
  	    Font times8b    = new Font(wtimesb, 8, Font.BOLD);
  	    Font times10b   = new Font(wtimesb, 10, Font.BOLD);
  	    
  	    float hdlead = 10;

  	    Table tablenaslov = getTable();
  	    Cell cell = null;
  	                         
  	    
  	    // The left half shows the unit name for w_trgovina at level 10, and the right half shows
  	    // the current date, not the posting date.
  	    cell = new Cell(new Phrase(GetNazivOJ(w_poduzece,w_trgovina), times8b));
  	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
  	      cell.setColspan(6);
  	      tablenaslov.addCell(cell);
  	    
  	    cell = new Cell(new Phrase(Fun.FormatDate(new Date(), dateFormat), times8));
  	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
  	      cell.setColspan(6);
  	      tablenaslov.addCell(cell);
  	    
  	    document.add(tablenaslov);
  	    
  	    // A single empty 12-column cell acts as a spacer line between the unit line and the title.
  	    tablenaslov = getTable();
  	    cell = new Cell(new Phrase("", times8b));
	  	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	  	      cell.setColspan(12);
	  	      tablenaslov.addCell(cell);
  	    
  	    document.add(tablenaslov);
  	    
        tablenaslov = getTable();
  		Cell cellnaslov = new Cell(new Phrase("TEMELJNICA KUPACA : " + temelj + "/" + si + " NA DAN : " +  Fun.FormatDate(datumk, dateFormat), times10b));
  			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
  		    tablenaslov.addCell(cellnaslov);
  		cellnaslov.setColspan(12);
  		cellnaslov.setLeading(hdlead);

  	    document.add(tablenaslov);
  	  
  	  // The upper heading row spans 1 + 2 + 1 + 1 + 2 + 1 + 2 + 2 = 12 columns and groups the
  	  // domestic and foreign debit and credit columns under their captions.
  	  Table zagtable1 = getTable();
  	  zagtable1.setOffset(-2);     
  	    
  	  Cell cellz = null;
  	  
  	  	cellz = new Cell(new Phrase("Broj", times8b));
  	  		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
  	  		// Border value 1 is Rectangle.TOP, which draws a line above the heading. The lower row
  	  		// uses 2, Rectangle.BOTTOM, to close it.
  	  		cellz.setBorder(1);
  	  		cellz.setLeading(hdlead);
  	        zagtable1.addCell(cellz);
  	        
  	 	cellz = new Cell(new Phrase("", times8b));
  	  		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
  	  		cellz.setBorder(1);
  	  		cellz.setColspan(2);
  	  		cellz.setLeading(hdlead);
  	        zagtable1.addCell(cellz);
  	        
  	 	cellz = new Cell(new Phrase("Datum", times8b));
  	  		cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
  	  		cellz.setBorder(1);
  	  		cellz.setLeading(hdlead);
  	  		
  	        zagtable1.addCell(cellz);

  	 	cellz = new Cell(new Phrase("", times8b));
  	  		cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
  	  		cellz.setBorder(1);
  	  		cellz.setLeading(hdlead);
  	  		
  	        zagtable1.addCell(cellz);
        
  	 	cellz = new Cell(new Phrase("K  U  N  S  K  I", times8b));
  	  		cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
  	  		cellz.setBorder(1);
  	  		cellz.setColspan(2);
  	  		cellz.setLeading(hdlead);
  	  		
  		            
  	        zagtable1.addCell(cellz);

  	 	cellz = new Cell(new Phrase("", times8b));
  	  		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
  	  		cellz.setBorder(1);
  	  		cellz.setLeading(hdlead);
  	  		
  	        zagtable1.addCell(cellz);
  	        

  	  	cellz = new Cell(new Phrase("D  E  V  I  Z  N  I", times8b));
  	  		cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
  	  		cellz.setBorder(1);
  	  		cellz.setColspan(2);
  	  		cellz.setLeading(hdlead);
  		            
  	        zagtable1.addCell(cellz);
  	        
  		        
  	 	cellz = new Cell(new Phrase("", times8b));
  	  		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
  	  		cellz.setBorder(1);
  	  		cellz.setColspan(2);
  	  		cellz.setLeading(hdlead);
  	  					            
  	        zagtable1.addCell(cellz);

  	        
  			document.add(zagtable1);

  			
			// The lower heading row names all 12 columns one by one, in the same order as the
			// cells of each data row. The tighter offset keeps it right under the upper row.
			zagtable1 = getTable();
		            
		    zagtable1.setOffset(-8);

		  	cellz = new Cell(new Phrase("Stavke", times8b));
  	  			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
  	  			cellz.setBorder(2);
  	  			zagtable1.addCell(cellz);

  	  	  				cellz = new Cell(new Phrase("Konto", times8b));
  	  	  				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
  	  	  			cellz.setBorder(2);
  	  	  			zagtable1.addCell(cellz);
  	 	    				cellz = new Cell(new Phrase("Partner", times8b));
  	    	  				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
  	    	  			cellz.setBorder(2);
  	    	  			zagtable1.addCell(cellz);

  	  	  				cellz = new Cell(new Phrase(Fun.Convert("Dospije}a"), times8b));
  	  	  				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
  	  	  			cellz.setBorder(2);
  	  	  			zagtable1.addCell(cellz);
   	 	
   	  	  				cellz = new Cell(new Phrase("OZ", times8b));
  	  	  				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
  	  	  			cellz.setBorder(2);
  	  	  			zagtable1.addCell(cellz);


  		  				cellz = new Cell(new Phrase("Duguje", times8b));
  	  	  		  				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
  	  	  	  			cellz.setBorder(2);
  	  	  	  			zagtable1.addCell(cellz);

  	cellz = new Cell(new Phrase(Fun.Convert("Potra`uje"), times8b));
  		  	  		  				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
  		  	  	  			cellz.setBorder(2);
  		  	  	  			zagtable1.addCell(cellz);

  		  	  	cellz = new Cell(new Phrase(Fun.Convert("Val"), times8b));
  		  		  	  		  				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
  		  		  	  	  			cellz.setBorder(2);
  		  		  	  	  			zagtable1.addCell(cellz);


  		  		  				cellz = new Cell(new Phrase("Duguje", times8b));
  		  	  		  	  		  				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
  		  	  		  	  	  			cellz.setBorder(2);
  		  	  		  	  	  			zagtable1.addCell(cellz);

  		  	  		  	cellz = new Cell(new Phrase(Fun.Convert("Potra`uje"), times8b));
  		  		  		  		  				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
  		  		  		  	  	  			cellz.setBorder(2);
  		  		  		  	  	  			zagtable1.addCell(cellz);


  		  		  	  				cellz = new Cell(new Phrase("Veza", times8b));
  		  			  	  		  		  				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
  		  			  	  		  	  			cellz.setBorder(2);
  		  			  	  		  	  			zagtable1.addCell(cellz);

  		  			  	  		  				cellz = new Cell(new Phrase("Opis", times8b));
  		  			  		  	  		  				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
  		  			  		  	  		  	  			cellz.setBorder(2);
  		  			  		  	  		  	  			zagtable1.addCell(cellz);

		      document.add(zagtable1);
	  	  
    } catch (Exception e) {
    	e.printStackTrace();
    }
  }

  /**
   * Returns the trimmed name of the level-10 unit for the given company and unit code, or an empty
   * string when no such row exists. Non-numeric codes or a missing connection surface as a
   * BMException.
   */
  private String GetNazivOJ(String poduzece, String oj) throws BMException {
  	
  	String naziv = "";
  	
  	// nivo organizacije 10
    try {
	    
  	String sql = "select nazorgj "
                  + "  from torgjed "
                  + " where        poduzece = ?"
                  + "   and nivoorg  = 10"
                  + "   and siforgj  = ?";
  	
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
    stmt_read.setLong(2, Long.parseLong(oj.trim()));
      
    ResultSet rs = stmt_read.executeQuery();          

    if (rs.next()) {
   	  naziv =  Fun.myGetString(rs, "nazorgj").trim();
    } else {
    	naziv = "";
    } 
    rs.close();       
    stmt_read.close();       
    
  	} catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
  		throw new BMException(sqle.getMessage());
    }                    
  	
    return naziv;
  }
  
  
  /**
   * The report is produced entirely by the constructor. A BMException from it, such as a missing
   * posting date, missing rows or a failed connection, is printed and shown to the user through
   * Fun.ErrDialog.
   */
  public static void main(String[] args) {
	    try {
			Sk06p03_1 m = new Sk06p03_1(args);
			try {
				m.wait(100);
			} catch (Exception e) {
			}
		} catch (BMException e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}
	  }
}
