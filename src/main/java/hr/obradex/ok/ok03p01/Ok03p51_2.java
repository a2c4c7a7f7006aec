/*
 * Builds a landscape A4 PDF ledger of receipts and expenses (a "Knjiga primitaka i izdataka") from
 * the tkpi table for one company and date range. The caller calls main on an instance; main reads
 * the INI XML settings and opens the PDF, and Report0 connects to the database, runs the query and
 * prints one row per record through red_liste. PageHead prints the title, column header and a
 * carry-in row on each page. When a row no longer fits, ispisi_prijenos prints a carry-out row
 * first. Running totals and per-rate VAT buckets live in instance fields that red_liste and
 * Report0 update and the carry rows and tax recap read.
 */
package hr.obradex.ok.ok03p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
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
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * All report state lives in instance fields, and the running totals and row counter are only ever
 * added to, so each report needs a fresh instance. A second main call on the same object would
 * carry over the previous totals and row numbers.
 */
public class Ok03p51_2 {
	Document document = null;
	PdfWriter writer;
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String fontpath = "";
    String potpisfontpath  = "";
	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoOfset = "";
	/**
	 * Stays empty unless red_liste meets a receipt whose gross-to-net ratio fits no known VAT
	 * bucket. It then holds a marker string that makes Report0 skip the tax recap.
	 */
	String jedinstvena_stopa = "";	
	float F_logoOfset = 0;
	/**
	 * Opened in Report0 and closed by main on both the success and failure paths. It is still null
	 * if the failure happens before the connection is made.
	 */
	Connection con;
	/**
	 * Used as the file-name prefix for the generated PDF, both in the name built from args[7] and
	 * in the temp-file name.
	 */
	String naziv_cjenika = "Knjiga_primitaka_i_izdataka_";
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_filter = "";
	String w_ddd = "";
	String w_dday = "";
	String w_dmonth = "";
	String w_dyear = ""; 
	String p_sifpart = "";	
	/**
	 * Running row number shown in the first column; red_liste reads it after Report0 increments it
	 * per record.
	 */
	int w_redbr = 0;
	int w_sifpart = 0;
	int wold_sifpart = 0;
	String w_nazpart = "";
	String w_nazpart2= "";
	String w_ulpart = "";
	int w_sifmje = 0;
	String w_mjepart = "";
	Date w_datdok;
	Date w_datdvo;
	int w_brofak = 0;
	double w_osnovica = 0;
	double w_porez = 0;
	double w_iznos = 0;
	double w_placeno = 0;
	double w_razlika = 0;
	double ws_osnovica = 0;
	double ws_porez = 0;
	double ws_iznos = 0;
	double ws_placeno = 0;
	double ws_razlika = 0;
	int wbrojac = 0;
	/**
	 * Receipt amounts of the current record (cash, giro, in kind, VAT). They are overwritten for
	 * each row before red_liste prints them.
	 */
	double wprigot = 0;
	double wprizir = 0;
	double wprinar = 0;
	double wpripdv = 0;
	double wpriuku = 0;
	/**
	 * Expense amounts of the current record: cash, giro, in kind, VAT and the article-19 column.
	 */
	double wizdgot = 0;
	double wizdzir = 0;
	double wizdnar = 0;
	double wizdpdv = 0;
	double wizdc19 = 0;
	double wizduku = 0;
	/**
	 * Running totals over all printed rows. They are shown in the carry-in and carry-out rows and
	 * grow only after a row has been printed.
	 */
	double wprigots = 0;
	double wprizirs = 0;
	double wprinars = 0;
	double wpripdvs = 0;
	double wpriukus = 0;
	double wizdgots = 0;
	double wizdzirs = 0;
	double wizdnars = 0;
	double wizdpdvs = 0;
	double wizdc19s = 0;
	double wizdukus = 0;	
	int w_veza = 0;
	String w_brdok = "";
	String w_nazkis = "";
	String w_nazpir = "";
	/**
	 * 1 when args[13] asks for the tax recap; it gates both the bucketing in red_liste and the
	 * recap page in Report0.
	 */
	int rek_poreza = 0;
	double wpostotak = 0;
	/**
	 * VAT base per rate bucket, filled by red_liste from receipts whose gross/net ratio matches
	 * that rate.
	 */
	double wosn5 = 0;
	double wosn10 = 0;
	double wosn13 = 0;
	double wosn22 = 0;
	double wosn23 = 0;
	double wosn25 = 0;
	/**
	 * VAT amount per rate bucket, added alongside the matching base.
	 */
	double wpor5 = 0;
	double wpor10 = 0;
	double wpor13 = 0;
	double wpor22 = 0;
	double wpor23 = 0;
	double wpor25 = 0;
   /**
    * ulazni parametri:
	 
	  0 w_poduzece
	  1 w_nivo
	  2 w_skladiste
      3 w_trgovina
	  4 w_godina
	  5 w_status
	  6 w_operater
	  7 oznaka u nazivu PDF-a
	  8 w_datod
	  9 w_datdo
	 10 p_sifpart
	 11 tekuca godina (1 = samo zadana godina)
	 12 naslov u zaglavlju
	 13 rekapitulacija poreza (1 = da)
	 
    * @throws BMException 
	*/
  public void main(String args[]) throws BMException{
      // These positional reads run outside any try block, as does args[7] below. An args array
      // shorter than 14 entries therefore throws before any PDF is created, and the exception is
      // not wrapped in BMException.
      w_poduzece = args[0];
   	  w_nivo = args[1];
   	  w_skladiste = args[2];
      w_trgovina = args[3];
      w_godina = args[4];
      w_status = args[5];
      w_operater = args[6];

    // ZA RAD SA XML-OM
	try {
		// A failed config load is only logged; every later lookup then falls back to its "N/A"
		// default.
		IniXml.IniXml();
	}catch (Exception ep) {
		ep.printStackTrace();
	}
    // VADIM VARIJABLE IZ INI.XML FILE-a ----------------------------------------------
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
	dbDriver = IniXml.opcije.get("dbDriver","N/A");
	dbUrl = IniXml.opcije.get("dbUrl","N/A");
	dbUser = IniXml.opcije.get("dbUser","N/A");
	dbPassword = IniXml.opcije.get("dbPassword","N/A");	
	fontpath = IniXml.opcije.get("fontpath","N/A");
    potpisfontpath = IniXml.opcije.get("potpisfontpath","N/A");
    // pdfDirectory is concatenated with no separator, so the configured value must end with one.
    // This name is kept only if creating the temp file below fails.
    sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim()+ ".pdf";
	// KREIRA JEDINSTVENI PDF FILE U pdfDirectory
    File pdfDirectoryFile = new File(pdfDirectory);
    File tempPdfFile = new File(naziv_cjenika);
    try{
        // createTempFile creates an empty file with a unique name in pdfDirectory. Concurrent runs
        // therefore never write to the same file, and its canonical path replaces the
        // args[7]-based name.
        tempPdfFile = File.createTempFile(naziv_cjenika,".pdf",pdfDirectoryFile);
        sNameOfPdf = tempPdfFile.getCanonicalPath();
    }catch(Exception sqle){
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }
    
	// logo.gif
	logoFile = IniXml.opcije.get("logoFile","N/A");
	logoX = IniXml.opcije.get("logoX","N/A");
	logoY = IniXml.opcije.get("logoY","N/A");
	logoposX = IniXml.opcije.get("logoposX","N/A");
	logoposY = IniXml.opcije.get("logoposY","N/A");
	logoOfset = IniXml.opcije.get("logoOfset","N/A");
	// logoOfset must be a numeric string in the config. The "N/A" fallback makes parseFloat throw
	// a NumberFormatException here, outside the try block below.
	F_logoOfset = Float.parseFloat(logoOfset);
	
	
    // ŠTAMPAM NA PDF
	FileOutputStream fos = null;
	try {
      // Margins are given as left, right, top and bottom in points.
      document = new Document(PageSize.A4.rotate(),26,26,25,25);  
      fos = new FileOutputStream(sNameOfPdf);
      writer = PdfWriter.getInstance(document,fos);
      Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
      // The page-event handler is registered before open so it is in place for the first page.
      writer.setPageEvent(events);
      document.addAuthor("Primjer Soft d.o.o.");
      document.addCreator("OK.java ver. 1.00");
      document.addSubject(Fun.Convert("Knjiga primitaka i izdataka"));
      // The document must be open before Report0 adds anything to it.
      document.open();
      
      
      // The rate buckets are cleared before Report0 because red_liste only ever adds to them.
      wpostotak = 0;
      wosn5 = 0;
      wosn10 = 0;
      wosn13 = 0;
      wosn22 = 0;
      wosn23 = 0;
      wosn25 = 0;
      wpor5 = 0;
      wpor10 = 0;
      wpor13 = 0;
      wpor22 = 0;
      wpor23 = 0;
      wpor25 = 0;
      // Report0 does the query and all the printing. It throws BMException when the connection
      // fails or the interval has no rows.
      Report0(args);
                        
      // Closing the document finishes and flushes the PDF, so this has to happen before the file
      // path is passed to Fun.run.
      document.close();// close document
      try {
		  // A failing connection close is only logged, so the finished PDF is still handed on.
		  con.close(); // CLOSE CONNECTION TO DATABASE
		  }catch(Exception sqle){
    	        sqle.printStackTrace();
    	        System.out.println(sqle.getMessage()); 
    	    }

      String [] comand = {sNameOfPdf};
      // Fun.run receives the finished file's path as a one-element array.
      Fun.run(comand);

	}catch(BMException e){
    	// A BMException, such as the no-data case, keeps its message for the caller, but the
    	// partial PDF is closed and deleted first. If the connection was never opened, con.close
    	// throws and the empty catch absorbs it.
    	discardPdf(fos);
    	try {
    		con.close(); // CLOSE CONNECTION TO DATABASE
    		}catch(Exception d){
    		} 
		throw new BMException(e.getMessage());
	}catch(Exception e){
		// Any other failure is logged and rethrown as a BMException with the same message, after
		// the same cleanup. Callers therefore only see BMException from the report body.
		discardPdf(fos);
		try {
			con.close(); // CLOSE CONNECTION TO DATABASE
			}catch(Exception d){
			} 
		e.printStackTrace();
		throw new BMException(e.getMessage());
	}
  }

  /**
   * Closes the document and stream, ignoring any errors from either, then deletes the file at
   * sNameOfPdf. The delete runs only when the output stream was actually created, since fos is
   * null otherwise.
   */
  private void discardPdf(FileOutputStream fos) {
    try {
      document.close();
    } catch (Exception e1) {
    }
    if (fos != null) {
      try {
        fos.close();
      } catch (Exception e1) {
      }
      new File(sNameOfPdf).delete();
    }
  }


  /**
   * Parses the date range and options from args and opens the connection into con. It runs the
   * query, prints the header, a row per record and the final carry row, and optionally a tax recap
   * page. Every failure leaves as a BMException.
   */
  private void Report0(String args[]) throws BMException {    
	try {
      jedinstvena_stopa = "";
	  w_poduzece = args[0];
   	  w_nivo = args[1];
   	  w_skladiste = args[2];
      w_trgovina = args[3];
      w_godina = args[4];
      w_status = args[5];
      w_operater = args[6];
      w_operater = args[7];
    
      // Dates must be in dd.mm.yyyy form. The code takes characters 0-1 as the day, 3-4 as the
      // month and everything from index 6 as the year, with no check on the separators.
      String ddd = args[8].trim();
      String dday = ddd.substring(0,2);
      String dmonth = ddd.substring(3,5);
      String dyear = ddd.substring(6);

      ddd = args[9].trim();
      String dday_1 = ddd.substring(0,2);
      String dmonth_1 = ddd.substring(3,5);
      String dyear_1 = ddd.substring(6);

      
      p_sifpart = args[10];

      String w_tekuca_godina = args[11];
      // "1" limits the rows to exactly the year in w_godina; any other value takes that year and
      // all earlier ones. PageHead prints a matching "all years" line in the second case.
      if (w_tekuca_godina.compareTo("1") == 0){
    	  w_filter = " and tkpi.godina = ?";
      } else {
    	  w_filter = " and tkpi.godina <= ?";
      }
     

      // A non-numeric args[13] throws a NumberFormatException, which the outer catch turns into a
      // BMException.
      rek_poreza = Integer.parseInt(args[13]);

      // GregorianCalendar months are zero-based, so 1 is subtracted from the parsed month; for
      // example "03" becomes 2 for March.
      GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(dyear_1),Integer.parseInt(dmonth_1)-1,Integer.parseInt(dday_1)); 
      Date w_datdo = new Date();
      w_datdo.setTime(gc.getTimeInMillis());
      
      Date w_datod = new Date();
      // The same calendar is reused. set changes only year, month and day, so the from-date keeps
      // the midnight time of the to-date and both bounds fall at the start of their day.
      gc.set(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
      w_datod.setTime(gc.getTimeInMillis());
      

	  try{
        String databaseDriverName = dbDriver;
        // The JDBC driver class from the config is loaded by name so DriverManager can find it for
        // dbUrl.
        Class.forName(databaseDriverName).newInstance(); 
        con  = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	  }catch(Exception sqle){
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	      	// Any connection failure is logged and replaced by a user-facing BMException.
	      	throw new BMException(Fun.Convert("Ne mogu se spojiti na bazu!"));
	  }
	  String sql = "";
 
      // The left joins keep tkpi rows that have no matching tkis or tpartner record; their name
      // columns come back null.
      sql = "select " + 
      "       tkpi.datdok, tkpi.brdok , tkpi.veza  , tkis.nazkis, tpartner.nazpart1, tkpi.nazpir, tkpi.prigot, tkpi.prizir, tkpi.prinar, tkpi.pripdv, "+
      "tkpi.izdgot, tkpi.izdzir, tkpi.izdnar, tkpi.izd19 , tkpi.izdpdv "+
      " from tkpi " + 
      "    left join  tkis on tkpi.poduzece = tkis.poduzece " + 
      "                               and tkpi.sifkis   = tkis.sifkis " + 
      "                  left join  tpartner on tkpi.poduzece = tpartner.poduzece " +
      "                                  and tkpi.sifpart  = tpartner.sifpart " +
      "  where tkpi.poduzece = ?" + 
      "   and tkpi.datdok between ? and ?"+w_filter;
    
      // Sorting by document date and then by veza fixes the order in which row numbers are
      // assigned.
      sql+= " order by tkpi.datdok, tkpi.veza"; 
      
	  
		PreparedStatement stmt;
		// A scroll-insensitive result set is needed because the code probes the first row and then
		// rewinds with beforeFirst.
		stmt = con.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        stmt.setString(1, w_poduzece.trim());
        stmt.setDate(2, new java.sql.Date(w_datod.getTime()));
        stmt.setDate(3, new java.sql.Date(w_datdo.getTime()));
        // The fourth parameter fills the year placeholder added through w_filter.
        stmt.setString(4, w_godina);
		 
        ResultSet rs = stmt.executeQuery();
        
         

		// The first row is read only to detect an empty interval; beforeFirst then rewinds so the
		// loop below still starts at that row.
		if(!rs.next()){
			throw new BMException(Fun.Convert("Nema podataka zadanom intervalu."));
		}
		rs.beforeFirst();
		
		
		// The first page header also prints a carry-in row; its totals are still zero, so myspace
		// leaves those cells blank.
		PageHead(args);
		while (rs.next()) {
		     w_redbr++;
		     w_datdok = Fun.myGetDate(rs,"datdok");
		     w_veza = Fun.myGetInt(rs,"veza");
		     w_brdok = Fun.myGetString(rs,"brdok");
		     w_nazpart = Fun.myGetString(rs,"nazpart1");
		     // Partner and register names are cut to 22 and 18 characters so they fit their narrow
		     // columns.
		     if (w_nazpart.length() > 22) w_nazpart = w_nazpart.substring(0,22); 
		     w_nazkis  = Fun.myGetString(rs,"nazkis");            
		     if (w_nazkis.length() > 18) w_nazkis = w_nazkis.substring(0,18); 
		     w_nazpir  = Fun.myGetString(rs,"nazpir");            
   		     wprigot = Fun.myGetDouble(rs,"prigot");            
   		     wprizir = Fun.myGetDouble(rs,"prizir");            
   		     wprinar = Fun.myGetDouble(rs,"prinar");            
   		     wpripdv = Fun.myGetDouble(rs,"pripdv");            
   		     wizdgot = Fun.myGetDouble(rs,"izdgot");            
 		     wizdzir = Fun.myGetDouble(rs,"izdzir");            
  		     wizdnar = Fun.myGetDouble(rs,"izdnar");         
  		     wizdc19 = Fun.myGetDouble(rs,"izd19");         
   		     wizdpdv = Fun.myGetDouble(rs,"izdpdv");         
   		     
   		     


      	   
      	   // The row is printed before its amounts join the totals. If red_liste has to break the
      	   // page, its carry-out row shows totals up to the previous row, and this row then opens
      	   // the next page. Adding to the totals first would count it on both pages.
      	   red_liste(args); 
      	   
      	   // These conditions and ifpd calls mirror the ones red_liste uses for the printed cells,
      	   // so each total equals the sum of the printed values. For example, cash 60, giro 40 and
      	   // VAT 25 add 60 + 15 = 75 to the cash total.
      	   if ((wprigot !=0) && (wprinar != 0) && (wpripdv != 0)){   
         	   wprigots += wprigot;
      	   } else {
            	wprigots += ifpd(wprigot,wprizir,wprinar,wpripdv); 
            }

      	   if ((wprizir !=0) && (wprinar != 0) && (wpripdv != 0)){   
         	   wprizirs += wprizir;
      	   } else {
            	wprizirs += ifpd(wprizir,wprigot,wprinar,wpripdv); 
            }

      	   if ((wprizir !=0) && (wprinar != 0) && (wpripdv != 0)){   
         	   wprinars += wprinar;
      	   } else {
            	wprinars += ifpd(wprinar,wprigot,wprizir,wpripdv); 
            }
           // Receipt and expense VAT, in-kind expenses and the article-19 column are summed as
           // stored.
           wpripdvs += wpripdv; 

           
      	   // The cash and giro expense totals always include their VAT share. red_liste prints the
      	   // same ifpd values, or a blank where the amount is zero and ifpd returns 0 anyway.
      	   wizdgots += ifpd(wizdgot,wizdzir,wizdnar,wizdpdv); 
           wizdzirs += ifpd(wizdzir,wizdgot,wizdnar,wizdpdv); 
           wizdnars += wizdnar; 
           wizdc19s += wizdc19; 
           wizdpdvs += wizdpdv; 
   
		} // while 
      	// After the last row a final carry-out row prints the grand totals.
      	ispisi_prijenos(args);
		
		// The recap goes on its own page. PageHead there also prints the title, column header and
		// a carry-in row with the final totals.
		if (rek_poreza == 1){
			document.newPage();      //Start a new page
	    	PageHead(args);
	    	// The recap is skipped when any receipt had a ratio that matched no rate, since the
	    	// buckets would not add up to all receipts.
	    	if (jedinstvena_stopa.compareTo("Kurac") != 0){
    	    	ispisi_rekapitulaciju_poreza();
			}
		}

      rs.close(); 
      stmt.close();
	}catch (BMException e) {
		throw new BMException(e.getMessage());
	}catch (Exception e) {
		e.printStackTrace();
		throw new BMException(e.getMessage());
	}
  }
  
  /**
   * Tabela za ispis
   */
  private Table getTable() throws BadElementException, DocumentException{
      // Builds the 18-column borderless table used for detail, carry and recap rows. The relative
      // widths add up to 94, so the row-number column gets 2/94 of the full width. The widths
      // match getTableZaglavlje1 so the rows line up under the header.
      Table datatable = new Table(18);
      datatable.setPadding(0f);   
      datatable.setSpacing(0f);    
      
      float[] headerwidths = { 2,  4, 3, 4 , 9, 10, 7, 5,  5,  5,  5,   5,  5,  5,   5,  5,  5, 5 };        
      datatable.setWidths(headerwidths);  
      datatable.setWidth(100);            
      datatable.setAutoFillEmptyCells(true);  
      datatable.setBorderWidth(0);        
      datatable.setDefaultCellBorder(0);
      datatable.setDefaultRowspan(1); 
      return datatable;
  }
  /**
   * Builds a four-column title table whose offset starts at the configured logo offset; PageHead
   * then overrides it for each title line.
   */
  private Table getTableNaslov() throws BadElementException, DocumentException{
      Table datatable = new Table(4);
      datatable.setPadding(1f);   
      datatable.setSpacing(2f);    
      datatable.setOffset(F_logoOfset);    
      float[] headerwidths = {15,  7, 30, 48 };        
      datatable.setWidths(headerwidths);  
      datatable.setWidth(100);            
      datatable.setAutoFillEmptyCells(true);  
      datatable.setBorderWidth(0);        
      datatable.setDefaultCellBorder(0);
      datatable.setDefaultRowspan(1); 
      return datatable;
  }
  /**
   * Same 18 column widths as getTable, but with top and bottom borders on the table and its cells
   * to frame the column header.
   */
  private Table getTableZaglavlje1() throws BadElementException, DocumentException{
      Table datatable = new Table(18);
      datatable.setPadding(0f);   
      datatable.setSpacing(2f);    
      
      float[] headerwidths = { 2,  4, 3, 4 , 9, 10, 7, 5,  5,  5,  5,   5,  5,  5,   5,  5,  5, 5 };        
      datatable.setWidths(headerwidths);  
      datatable.setWidth(100);            
      datatable.setAutoFillEmptyCells(true);  
      datatable.setBorderWidth(.1f);        
      datatable.setBorder(com.lowagie.text.Rectangle.TOP | com.lowagie.text.Rectangle.BOTTOM);
      datatable.setDefaultCellBorder(com.lowagie.text.Rectangle.TOP | com.lowagie.text.Rectangle.BOTTOM);
      datatable.setDefaultRowspan(1); 
      return datatable;
  }
  /**
   * Prints the carry-in row at the top of a page, labelled with the previous page number and
   * showing the current running totals. On the first page the label reads 0 and the zero totals
   * print as blanks.
   */
  private void ispisi_donos(String[] args) {
	  try{
		    BaseFont wtimes    = BaseFont.createFont(fontpath,"Cp1250",true);
		    Font cour9 = new Font(wtimes,6,Font.NORMAL);
		    DecimalFormat f_iznos  = new DecimalFormat("##,###,##0.00"); 
	        Table datatable = getTable();
	        datatable.setOffset(0f); 
	        Cell cell = null;
	        int pageN = writer.getPageNumber();
	        // The label spans the seven text columns, so the 11 amount cells that follow complete
	        // the 18 columns.
	        cell = new Cell(new Phrase("Prijenos sa stranice     "+(pageN-1),cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  cell.setColspan(7);
		  datatable.addCell(cell); 
	        cell = new Cell(new Phrase(myspace(f_iznos.format(wprigots)),cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  datatable.addCell(cell); 
	        cell = new Cell(new Phrase(myspace(f_iznos.format(wprizirs)),cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  datatable.addCell(cell); 
	        cell = new Cell(new Phrase(myspace(f_iznos.format(wprinars)),cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  datatable.addCell(cell); 
	        cell = new Cell(new Phrase(myspace(f_iznos.format(wpripdvs)),cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  datatable.addCell(cell); 
	        // The receipt total is the cash, giro and in-kind totals, which already include their
	        // VAT shares, minus total VAT. For example, 125 cash including a VAT share of 25, less
	        // VAT 25, gives 100.
	        cell = new Cell(new Phrase(myspace(f_iznos.format(wprigots+wprizirs+wprinars - wpripdvs)),cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  datatable.addCell(cell); 
	        cell = new Cell(new Phrase(myspace(f_iznos.format(wizdgots)),cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  datatable.addCell(cell); 
	        cell = new Cell(new Phrase(myspace(f_iznos.format(wizdzirs)),cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  datatable.addCell(cell); 
	        cell = new Cell(new Phrase(myspace(f_iznos.format(wizdnars)),cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  datatable.addCell(cell); 
	        cell = new Cell(new Phrase(myspace(f_iznos.format(wizdpdvs)),cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  datatable.addCell(cell); 
	        cell = new Cell(new Phrase(myspace(f_iznos.format(wizdc19s)),cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  datatable.addCell(cell); 
	        cell = new Cell(new Phrase(myspace(f_iznos.format(wizdgots+wizdzirs+wizdnars - wizdpdvs)),cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  datatable.addCell(cell); 
		  
		  
		  // If even this row does not fit, a new page is started. Its PageHead prints another
		  // carry-in row before this one is added.
		  if(!writer.fitsPage(datatable)){
			  document.newPage();
		      PageHead(args);
		  }
		  document.add(datatable);
	  }catch(Exception e){
	      e.printStackTrace();
	  }
  }
  /**
   * Prints the carry-out row with the running totals at a page break and once more after the last
   * record. Its layout matches ispisi_donos.
   */
  private void ispisi_prijenos(String[] args) {
	  try{
		    BaseFont wtimes    = BaseFont.createFont(fontpath,"Cp1250",true);
		    Font cour9 = new Font(wtimes,6,Font.NORMAL);
		    DecimalFormat f_iznos  = new DecimalFormat("##,###,##0.00"); 
	        Table datatable = getTable();
	        datatable.setOffset(0f); 
	        Cell cell = null;
	        int pageN = writer.getPageNumber();
	        // The label points to the next page number, taken from the page currently being
	        // written.
	        cell = new Cell(new Phrase("Prijenos na stranicu     "+(pageN+1),cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  cell.setColspan(7);
		  datatable.addCell(cell); 
	        cell = new Cell(new Phrase(myspace(f_iznos.format(wprigots)),cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  datatable.addCell(cell); 
	        cell = new Cell(new Phrase(myspace(f_iznos.format(wprizirs)),cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  datatable.addCell(cell); 
	        cell = new Cell(new Phrase(myspace(f_iznos.format(wprinars)),cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  datatable.addCell(cell); 
	        cell = new Cell(new Phrase(myspace(f_iznos.format(wpripdvs)),cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  datatable.addCell(cell); 
	        cell = new Cell(new Phrase(myspace(f_iznos.format(wprigots+wprizirs+wprinars - wpripdvs)),cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  datatable.addCell(cell); 
	        cell = new Cell(new Phrase(myspace(f_iznos.format(wizdgots)),cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  datatable.addCell(cell); 
	        cell = new Cell(new Phrase(myspace(f_iznos.format(wizdzirs)),cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  datatable.addCell(cell); 
	        cell = new Cell(new Phrase(myspace(f_iznos.format(wizdnars)),cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  datatable.addCell(cell); 
	        cell = new Cell(new Phrase(myspace(f_iznos.format(wizdpdvs)),cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  datatable.addCell(cell); 
	        cell = new Cell(new Phrase(myspace(f_iznos.format(wizdc19s)),cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  datatable.addCell(cell); 
	        cell = new Cell(new Phrase(myspace(f_iznos.format(wizdgots+wizdzirs+wizdnars - wizdpdvs)),cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  datatable.addCell(cell); 
		  
		  if(!writer.fitsPage(datatable)){
			  document.newPage();
		      PageHead(args);
		  }
		  document.add(datatable);
	  }catch(Exception e){
	      e.printStackTrace();
	  }
  }
  // DETALJI LISTE DETALJI LISTE DETALJI LISTE DETALJI LISTE DETALJI LISTE DETALJI LISTE DETALJI LISTE 
  private void red_liste(String[] args) {
	  try{
		    BaseFont wtimes    = BaseFont.createFont(fontpath,"Cp1250",true);
		    Font cour9 = new Font(wtimes,6,Font.NORMAL);
		    DecimalFormat f_iznos  = new DecimalFormat("##,###,##0.00"); 
	        Table datatable = getTable();
	        // The negative offset pulls each row up against the previous table so the rows sit
	        // tightly.
	        datatable.setOffset(-2f); 
	        Cell cell = null;
	      cell = new Cell(new Phrase(w_redbr+"",cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		  datatable.addCell(cell);
		  
		  
	        cell = new Cell(new Phrase(Fun.FormatDate(w_datdok),cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		  datatable.addCell(cell); 

		  
	        cell = new Cell(new Phrase(w_veza+"",cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		  datatable.addCell(cell); 
		  
	        cell = new Cell(new Phrase(w_brdok.trim(),cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		  datatable.addCell(cell); 
		  
	        cell = new Cell(new Phrase(w_nazkis.trim(),cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		  datatable.addCell(cell); 
		  
	        cell = new Cell(new Phrase(w_nazpart.trim(),cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		  datatable.addCell(cell); 
		  
	        cell = new Cell(new Phrase(w_nazpir .trim(),cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		  datatable.addCell(cell); 
		  
		  
		  // When cash, in-kind and VAT are all non-zero the cash amount prints as stored.
		  // Otherwise ifpd adds its share of the receipt VAT; for example, cash 100 alone with VAT
		  // 25 prints 125.
		  if ((wprigot !=0) && (wprinar != 0) && (wpripdv != 0)){  
			  cell = new Cell(new Phrase(myspace(f_iznos.format(wprigot)),cour9));  
		  } else {
			  cell = new Cell(new Phrase(myspace(f_iznos.format(ifpd(wprigot,wprizir,wprinar,wpripdv))),cour9));
		  }
	      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  datatable.addCell(cell); 
		  
		  if ((wprizir !=0) && (wprinar != 0) && (wpripdv != 0)){  
			  cell = new Cell(new Phrase(myspace(f_iznos.format(wprizir)),cour9));  
		  } else {
			  cell = new Cell(new Phrase(myspace(f_iznos.format(ifpd(wprizir,wprigot,wprinar,wpripdv))),cour9));
		  }
	      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  datatable.addCell(cell);       
		  
		  if ((wprizir !=0) && (wprinar != 0) && (wpripdv != 0)){  
			  cell = new Cell(new Phrase(myspace(f_iznos.format(wprinar)),cour9));  
		  } else {
			  cell = new Cell(new Phrase(myspace(f_iznos.format(ifpd(wprinar,wprizir,wprigot,wpripdv))),cour9));
		  }
	      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  datatable.addCell(cell);
		  
	        // Receipt VAT is printed as stored in its own column.
	        cell = new Cell(new Phrase(myspace(f_iznos.format(wpripdv)),cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  datatable.addCell(cell); 
		  
		  
	        // The row's receipt total is cash + giro + in kind, without VAT; both branches compute
	        // the same sum.
	        if (wprinar != 0){
				cell = new Cell(new Phrase(myspace(f_iznos.format(wprigot+wprizir+wprinar)),cour9));  
		  	}else{
				cell = new Cell(new Phrase(myspace(f_iznos.format(wprigot+wprizir+wprinar)),cour9));  
			}
		  	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  	datatable.addCell(cell);
		  	
		  	
		  	// Cash and giro are printed with their share of the expense VAT, as they are summed in
		  	// Report0. With an in-kind expense the in-kind cell is printed as stored; otherwise it
		  	// is left blank.
		  	if (wizdnar != 0){
				cell = new Cell(new Phrase(myspace(f_iznos.format(ifpd(wizdgot,wizdzir,wizdnar,wizdpdv))),cour9));  
			      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				  datatable.addCell(cell);
			        cell = new Cell(new Phrase(myspace(f_iznos.format(ifpd(wizdzir,wizdgot,wizdnar,wizdpdv))),cour9));  
			      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				  datatable.addCell(cell);
			        cell = new Cell(new Phrase(myspace(f_iznos.format(wizdnar)),cour9));  
			      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				  datatable.addCell(cell);
		  	}else{
		  		if (wizdgot != 0){
		  			cell = new Cell(new Phrase(myspace(f_iznos.format(ifpd(wizdgot,wizdzir,wizdnar,wizdpdv))),cour9));  
		  		}else{
		  			cell = new Cell(new Phrase("",cour9));  
		  		}
		  		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  		datatable.addCell(cell);
		  		if (wizdzir != 0){
		  			cell = new Cell(new Phrase(myspace(f_iznos.format(ifpd(wizdzir,wizdgot,wizdnar,wizdpdv))),cour9));  
		  		}else{
		  			cell = new Cell(new Phrase("",cour9));  
		  		}
		  		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  		datatable.addCell(cell);
				cell = new Cell(new Phrase("",cour9));  
			    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
		  	}
	        // Expense VAT, the article-19 amount and the expense total (cash + giro + in kind,
	        // without VAT) complete the 18 cells.
	        cell = new Cell(new Phrase(myspace(f_iznos.format(wizdpdv)),cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		      datatable.addCell(cell);
	        cell = new Cell(new Phrase(myspace(f_iznos.format(wizdc19)),cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		      datatable.addCell(cell); 
	        cell = new Cell(new Phrase(myspace(f_iznos.format(wizdgot+wizdzir+wizdnar)),cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		      datatable.addCell(cell); 
		      // The ratio is cleared so a row that skips the bucketing does not keep the previous
		      // row's value.
		      wpostotak = 0;
		      
    	    // razvrstavanje primitka po stopi PDV-a prema omjeru (iznos s PDV-om / osnovica)
    	    if (rek_poreza == 1)
    	    	if (wprigot+wprizir+wprinar+wpripdv != 0)
    	    		if (wprigot+wprizir+wprinar != 0){
		            	// The ratio of gross to net picks the rate; each window is ±0.001 around 1
		            	// plus the rate. For example, net 100 with VAT 25 gives 1.25 and goes to
		            	// the 25% bucket, while net 100 with VAT 13 gives 1.13 and goes to 13%.
		            	wpostotak = (wprigot+wprizir+wprinar+wpripdv)/(wprigot+wprizir+wprinar);
		            	if ((wpostotak > 1.219) && (wpostotak < 1.221)){
		            		wosn22 += (wprigot+wprizir+wprinar)/1;
		            		wpor22 += wpripdv/1;
		            	}
		            	else if ((wpostotak > 1.229) && (wpostotak < 1.231)){
		            		wosn23 += (wprigot+wprizir+wprinar)/1;
		            		wpor23 +=  wpripdv/1;
		            	}
		            	else if ((wpostotak > 1.249) && (wpostotak < 1.251)){
		            		wosn25 += (wprigot+wprizir+wprinar)/1;
		            		wpor25 +=  wpripdv/1;
		            	}else if ((wpostotak > 1.049) && (wpostotak < 1.051)){
		            		wosn5 += (wprigot+wprizir+wprinar)/1;
		            		wpor5 += wpripdv/1;
		            	}else if ((wpostotak > 1.129) && (wpostotak < 1.131)){
		            		wosn13 += (wprigot+wprizir+wprinar)/1;
		            		wpor13 += wpripdv/1;
		            	}else if ((wpostotak > 1.099) && (wpostotak < 1.101)){
		            		wosn10 += (wprigot+wprizir+wprinar)/1;
		            		wpor10 += wpripdv/1;
		            	}else{
		            		// A ratio near 1 means the receipt carries no VAT; it is left out of
		            		// every bucket without affecting the recap.
		            		if ((wpostotak > 0.99) && (wpostotak < 1.01)){
      
		            		}else{
				            // Any other ratio is logged and sets the marker that makes Report0
				            // omit the recap.
				            System.out.println("Čudan postotak "+wpostotak+" "+wpripdv);
				            jedinstvena_stopa = "Kurac";
		            	}
		            }
            }

		  
		  
		  // The extra 20 points keep room for the carry-out row. That row shows totals before this
		  // record, then a new page and header with its carry-in row are started, and this row is
		  // added at the top.
		  if(!writer.fitsPage(datatable,20f)){
			  ispisi_prijenos(args);
			  document.newPage();
		      PageHead(args);
		  }
		  document.add(datatable);	
	  }catch(Exception e){
	      e.printStackTrace();
	  }
  }
  
  
  /**
   * Returns the amount plus its proportional share of the VAT, with the share passed through
   * Fun.round to 2. For example, amount 60 with other amounts 40 and 0 and VAT 25 gives 60 +
   * 25·0.6 = 75. A zero amount returns 0 and so prints blank.
   */
  private double ifpd(double amount,double other1,double other2, double pdv){
	  double rez = 0;
	  try {
		  if (amount != 0){
			  rez = amount + Fun.round(pdv*(amount/(amount + other1 + other2)),2);
		  }
	  } catch (Exception e) {
		e.printStackTrace();
	  }
	  return rez;
  } 
  /**
   * Returns an empty string when the formatted text is exactly "0,00", so zero amounts appear as
   * blank cells; any other text is returned unchanged.
   */
  private String myspace(String value){
	  try {
		if (value.compareTo("0,00") != 0){
			return value;
		} else {
			return "";
		}
	} catch (Exception e) {
		e.printStackTrace();
		return value;
	}
  } 
   /**
    * Writes the page heading: the caller's title from args[12], the fixed ledger title, the date
    * range and, when needed, an all-years line. It then adds the two-row column header and the
    * carry-in row. Errors are only logged, so the page continues without the missing parts.
    */
   private void PageHead(String[] args) {
	  try{
		       BaseFont wtimes     = BaseFont.createFont(fontpath,"Cp1250",true);
		       Font cour9b   = new Font(wtimes,6,Font.BOLD );
		       Font cour10   = new Font(wtimes,10,Font.NORMAL );
		       Font cour10b  = new Font(wtimes,10,Font.BOLD );
		       Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);
		       Font cour_naslov_12 = new Font(wtimes, 12, Font.BOLD);
		       
		       
		       Table tablenaslov = getTableNaslov();
			   
			   Cell cellnaslov = new Cell(new Phrase(args[12],cour_naslov_12));
			   cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
			   cellnaslov.setColspan(4);
			   
			   tablenaslov.addCell(cellnaslov);
			   // Each title table gets its own vertical offset, overriding the logo offset set in
			   // getTableNaslov.
			   tablenaslov.setOffset(-100.0f);
			   
			   document.add(tablenaslov);
			   
			   tablenaslov = getTableNaslov();
			   
			   cellnaslov = new Cell(new Phrase(Fun.Convert(("Knjiga primitaka i izdataka")), cour_naslov_b));
			   cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			   cellnaslov.setColspan(4);
			   
			   tablenaslov.addCell(cellnaslov);
			   tablenaslov.setOffset(-50.0f);
			   
			   document.add(tablenaslov);
			   // The dates are re-read from args only to print them in dd.mm.yyyy. form.
			   String ddd = args[8].trim();
		      String dday = ddd.substring(0,2);
		      String dmonth = ddd.substring(3,5);
		      String dyear = ddd.substring(6);

		      ddd = args[9].trim();
		      String dday_1 = ddd.substring(0,2);
		      String dmonth_1 = ddd.substring(3,5);
		      String dyear_1 = ddd.substring(6);
		      
			   tablenaslov = getTableNaslov();
			   
			   cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  "+dday+"."+dmonth+"."+dyear+"."+" do  "+dday_1+"."+dmonth_1+"."+dyear_1+"."),cour10)); 
			   cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			   cellnaslov.setColspan(4);
			   
			   tablenaslov.addCell(cellnaslov);
			   tablenaslov.setOffset(-10.0f);
			   
			   document.add(tablenaslov);

			   String w_tekuca_godina = args[11];
			      // Matches the "<=" year filter chosen in Report0 whenever args[11] is not "1".
			      if (w_tekuca_godina.compareTo("1") != 0){
		              tablenaslov = getTableNaslov();
					   cellnaslov = new Cell(new Phrase("Podaci iz svih godina ",cour10));
					   cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
					   cellnaslov.setColspan(4);
					   
					   tablenaslov.addCell(cellnaslov);
					   tablenaslov.setOffset(-10.0f);
					   
					   document.add(tablenaslov);
		      }
			   
	          // The header's first row has seven two-row cells plus spans of 5 and 6, giving 18
	          // columns. The 11 single cells that follow fill the second row under the two spans.
	          Table zagtable1 = getTableZaglavlje1();   
	
			  Cell cellz = new Cell(new Phrase(" ",cour10b));  
			  cellz = new Cell(new Phrase(Fun.Convert("\nR.br."),cour9b));  
			      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			      cellz.setRowspan(2);
			  zagtable1.addCell(cellz); 
		     
			  cellz = new Cell(new Phrase(Fun.Convert("Nadnevak\nprimitka\nizdatka"),cour9b));  
		      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		      cellz.setRowspan(2);
			  zagtable1.addCell(cellz); 
		     
			  cellz = new Cell(new Phrase(Fun.Convert("Broj\ntemelj."),cour9b));  
		      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		      cellz.setRowspan(2);
			  zagtable1.addCell(cellz); 
			  
			  cellz = new Cell(new Phrase(Fun.Convert("Broj\nknjigovod.\nisprave"),cour9b));  
		      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		      cellz.setRowspan(2);
			  zagtable1.addCell(cellz); 
			  
			  cellz = new Cell(new Phrase(Fun.Convert("Naziv\nknjigovodstvene\nisprave"),cour9b));  
		      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		      cellz.setRowspan(2);
			  zagtable1.addCell(cellz); 

			  cellz = new Cell(new Phrase(Fun.Convert("Naziv kupca-dobavljača\nprimatelja-izdavatelja\nisprave"),cour9b));  
		      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		      cellz.setRowspan(2);
			  zagtable1.addCell(cellz); 
		     
		      
			  cellz = new Cell(new Phrase(Fun.Convert("Opis\nposlovne\npromjene"),cour9b));  
		      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		      cellz.setRowspan(2);
			  zagtable1.addCell(cellz); 
		     
			  
			  cellz = new Cell(new Phrase(Fun.Convert("-  -  -  -  -  -  P    O    S    L    O    V    N    I          P    R    I    M    I    C    I  -  -  -  -  -  -"),cour9b));  
		      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			  cellz.setColspan(5);
			 
			  zagtable1.addCell(cellz); 

			  cellz = new Cell(new Phrase(Fun.Convert("-  -  -  -  -  -  -  -  P    O    S    L    O    V    N    I          I    Z    D    A    C    I  -  -  -  -  -  -  -  -"),cour9b));  
		      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			  cellz.setColspan(6);
			  
			  zagtable1.addCell(cellz); 
			  
			 
			 
			  cellz = new Cell(new Phrase(Fun.Convert("u gotovini"),cour9b));  
		      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  zagtable1.addCell(cellz); 
			
			  cellz = new Cell(new Phrase(Fun.Convert("na žiro\nračun"),cour9b));  
		      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  zagtable1.addCell(cellz); 
			  
			  cellz = new Cell(new Phrase(Fun.Convert("u naravi"),cour9b));  
		      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  zagtable1.addCell(cellz); 

			  cellz = new Cell(new Phrase(Fun.Convert("PDV u\nprimicima"),cour9b));  
		      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  zagtable1.addCell(cellz); 
			  
			  cellz = new Cell(new Phrase(Fun.Convert("Ukupni\nprimici"),cour9b));  
		      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  zagtable1.addCell(cellz); 

			  cellz = new Cell(new Phrase(Fun.Convert("u gotovini"),cour9b));  
		      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  zagtable1.addCell(cellz); 
			
			  cellz = new Cell(new Phrase(Fun.Convert("na žiro\nračun"),cour9b));  
		      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  zagtable1.addCell(cellz); 
			  
			  cellz = new Cell(new Phrase(Fun.Convert("u naravi"),cour9b));  
		      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  zagtable1.addCell(cellz); 

			  cellz = new Cell(new Phrase(Fun.Convert("PDV u\nizdacima"),cour9b));  
		      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  zagtable1.addCell(cellz); 

			  cellz = new Cell(new Phrase(Fun.Convert("Izdaciiz\nčl.19 st.1.\nt.1. i 6."),cour9b));  
		      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  zagtable1.addCell(cellz); 

			  cellz = new Cell(new Phrase(Fun.Convert("Ukupno\ndopušteni\nizdaci"),cour9b));  
		      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  zagtable1.addCell(cellz); 

		      
			  zagtable1.setOffset(0.0f);  
			  document.add(zagtable1);
			  
			  // The carry-in row is printed right after the header, so it appears on every page
			  // that PageHead starts.
			  ispisi_donos(args);
	  
	  }catch(Exception e){
	      e.printStackTrace();
	  }
  }
  
  
  /**
   * Prints the VAT recap table: base and tax per rate bucket and a grand total over all six
   * buckets. Each line uses 3 + 2 + 2 + 11 of the 18 columns.
   */
  private void ispisi_rekapitulaciju_poreza() {
	  try{
		    BaseFont wtimes    = BaseFont.createFont(fontpath,"Cp1250",true);
		    // The recap uses a 12-point font, larger than the 6-point ledger rows.
		    Font cour9 = new Font(wtimes,12,Font.NORMAL);
		    DecimalFormat f_iznos  = new DecimalFormat("##,###,##0.00"); 
	        Table datatable = getTable();
	        datatable.setOffset(0f); 
	        Cell cell = null;
		    // Full-width empty cells act as spacer rows around the title and column labels.
		    cell = new Cell(new Phrase("",cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			  cell.setColspan(18);
		  datatable.addCell(cell); 
		    cell = new Cell(new Phrase("Rekapitulacija poreza",cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			  cell.setColspan(18);
		  datatable.addCell(cell); 
		    cell = new Cell(new Phrase("",cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			  cell.setColspan(18);
		  datatable.addCell(cell); 
		    cell = new Cell(new Phrase("Stopa",cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			  cell.setColspan(3);
		  datatable.addCell(cell); 
		  
		    cell = new Cell(new Phrase("Osnovica",cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  cell.setColspan(2);
		  datatable.addCell(cell); 		  
		  
		    cell = new Cell(new Phrase("Iznos poreza",cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  cell.setColspan(2);
		  datatable.addCell(cell); 		  
		  
		    cell = new Cell(new Phrase("",cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			  cell.setColspan(11);
		  datatable.addCell(cell); 
		  
		    
		    cell = new Cell(new Phrase("",cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			  cell.setColspan(18);
		  datatable.addCell(cell);  // prazni red
		  
		  
		  

		    cell = new Cell(new Phrase(" 5%",cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		      // The first rate line and the grand-total line get a top border to separate them
		      // from the labels and from the rate lines.
		      cell.setBorder(com.lowagie.text.Rectangle.TOP);
			  cell.setColspan(3);
		  datatable.addCell(cell); 
		    cell = new Cell(new Phrase(f_iznos.format(wosn5),cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		      cell.setBorder(com.lowagie.text.Rectangle.TOP);
			  cell.setColspan(2);
		  datatable.addCell(cell); 
		    cell = new Cell(new Phrase(f_iznos.format(wpor5),cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		      cell.setBorder(com.lowagie.text.Rectangle.TOP);
			  cell.setColspan(2);
		  datatable.addCell(cell); 
		  
		    cell = new Cell(new Phrase("",cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			  cell.setColspan(11);
		  datatable.addCell(cell);
		  
		  
		  
		  
		    cell = new Cell(new Phrase("10%",cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		      cell.setColspan(3);
		  datatable.addCell(cell); 
		    cell = new Cell(new Phrase(f_iznos.format(wosn10),cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  cell.setColspan(2);
		  datatable.addCell(cell); 
		    cell = new Cell(new Phrase(f_iznos.format(wpor10),cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  cell.setColspan(2);
		  datatable.addCell(cell); 
		  
		    cell = new Cell(new Phrase("",cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			  cell.setColspan(11);
		  datatable.addCell(cell);

		  
		  
		  
		  
		  
		    cell = new Cell(new Phrase("13%",cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		      cell.setColspan(3);
		  datatable.addCell(cell); 
		    cell = new Cell(new Phrase(f_iznos.format(wosn13),cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  cell.setColspan(2);
		  datatable.addCell(cell); 
		    cell = new Cell(new Phrase(f_iznos.format(wpor13),cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  cell.setColspan(2);
		  datatable.addCell(cell); 
		  
		    cell = new Cell(new Phrase("",cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			  cell.setColspan(11);
		  datatable.addCell(cell);

		  
		  
		  
		  
		  
		    cell = new Cell(new Phrase("22%",cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		      cell.setColspan(3);
		  datatable.addCell(cell); 
		    cell = new Cell(new Phrase(f_iznos.format(wosn22),cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  cell.setColspan(2);
		  datatable.addCell(cell); 
		    cell = new Cell(new Phrase(f_iznos.format(wpor22),cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  cell.setColspan(2);
		  datatable.addCell(cell); 
		  
		    cell = new Cell(new Phrase("",cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			  cell.setColspan(11);
		  datatable.addCell(cell);

		  
		  
		  
		  
		  
		    cell = new Cell(new Phrase("23%",cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			  cell.setColspan(3);
		  datatable.addCell(cell); 
		    cell = new Cell(new Phrase(f_iznos.format(wosn23),cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  cell.setColspan(2);
		  datatable.addCell(cell); 
		    cell = new Cell(new Phrase(f_iznos.format(wpor23),cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  cell.setColspan(2);
		  datatable.addCell(cell); 
		  
		    cell = new Cell(new Phrase("",cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			  cell.setColspan(11);
		  datatable.addCell(cell);

		  
		  
		  
		  
		  
		    cell = new Cell(new Phrase("25%",cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			  cell.setColspan(3);
		  datatable.addCell(cell); 
		    cell = new Cell(new Phrase(f_iznos.format(wosn25),cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  cell.setColspan(2);
		  datatable.addCell(cell); 
		    cell = new Cell(new Phrase(f_iznos.format(wpor25),cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  cell.setColspan(2);
		  datatable.addCell(cell); 
		  
		    cell = new Cell(new Phrase("",cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			  cell.setColspan(11);
		  datatable.addCell(cell);
		  

		    cell = new Cell(new Phrase("",cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			  cell.setColspan(18);
		  datatable.addCell(cell);  // prazni red
		  
		    cell = new Cell(new Phrase("Sveukupno",cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		      cell.setBorder(com.lowagie.text.Rectangle.TOP);
			  cell.setColspan(3);
		  datatable.addCell(cell); 
		    // The grand totals add all six buckets. Receipts with no VAT are not in any bucket, so
		    // they are not included.
		    cell = new Cell(new Phrase(f_iznos.format(wosn22+wosn23+wosn25+wosn5+wosn10+wosn13),cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		      cell.setBorder(com.lowagie.text.Rectangle.TOP);
			  cell.setColspan(2);
		  datatable.addCell(cell); 
		    cell = new Cell(new Phrase(f_iznos.format(wpor22+wpor23+wpor25+wpor5+wpor10+wpor13),cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		      cell.setBorder(com.lowagie.text.Rectangle.TOP);
			  cell.setColspan(2);
		  datatable.addCell(cell); 

		  
		   
		    cell = new Cell(new Phrase("",cour9));  
		      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			  cell.setColspan(11);
		  datatable.addCell(cell);
		  
		  

		  
		  // The recap is added without a page-fit check, so it relies on starting on a fresh page
		  // from Report0.
		  document.add(datatable);
			 
	  }catch(Exception e){
	      e.printStackTrace();
	  }
  }
  
}
