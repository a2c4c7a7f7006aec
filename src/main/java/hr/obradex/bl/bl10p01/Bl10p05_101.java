/*
 * Builds a cash register report as a PDF for one company, unit, year and register over a date
 * range, and records that report in the database. main checks the date arguments, loads settings
 * from IniXml and opens an A4 document on a uniquely named file. It then calls Report0, which
 * opens the connection and lists each tblaga payment in the range. Report0 also totals receipts,
 * payouts, and base and tax per rate, stamps each listed payment with the new report number and
 * inserts the report's totals into tblizv. An optional recap by document type follows; then the
 * connection is closed and the file path is passed to Fun.run. The document, writer and connection
 * are fields shared by all methods, and Report0 must run before the recap because only Report0
 * opens con.
 */
package hr.obradex.bl.bl10p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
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
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

/**
 * Fields carry the arguments, settings, open PDF and connection between methods; one call to main
 * produces one report.
 */
public class Bl10p05_101{

  /**
   * Created in main; Report0, PageHead and the recap add tables to document and use
   * writer.fitsPage to decide page breaks.
   */
  Document document = null;
  PdfWriter writer;
	
    /**
     * main fills these settings from IniXml, and a key that is not present comes back as the text
     * N/A.
     */
    public String databaseDirectory =""; 
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = ""; 
    public String logoFile = "" ; 
    public String logoX = "";
    public String logoY = "";
 	public String logoposX = "" ;
   	public String logoposY = "" ;
   	public String logoposXr = "";
   	public String logoposYr = "";
   	/**
   	 * Parsed into F_logoOfset, which getTableNaslov adds to the space above each title table.
   	 */
   	public String logoOfset = "";
    private String fontpath ="";
    private String fontpathb = "";
    
    

	String stdateFormat = "dd.MM.yyyy";
    /**
     * main parses the date arguments with this pattern before it replaces the value from
     * configuration, so parsing always uses dd/MM/yyyy.
     */
    String dateFormat = "dd/MM/yyyy";
    public float F_logoOfset = 0;
    
    /**
     * Opened by Report0 with auto-commit off and closed by main, on success and on failure.
     */
    public Connection con;

	/**
	 * Prefix of the temporary PDF file name, and part of the fallback name.
	 */
	public String naziv_liste = "Blagajnicki_izvjestaj";
	
	/**
	 * Report arguments, overwritten from args by main, Report0 and the recap; w_trgovina is bound
	 * to the oj column in every query.
	 */
	public String w_poduzece = "0";
	public String w_nivo= "0";
	public String w_skladiste= "0";
	public String w_trgovina= "0";
	public String w_godina = "0";
	public String w_status= "0";
	public String w_operater= "0";
    /**
     * Cash register number, set only from args[9] in Report0 and the recap; the date strings are
     * passed unchanged to the SQL to_date calls.
     */
    String wblagaod = "";
    String wdatumod = "";
    String wdatumdo = "";
    /**
     * The parsed dates serve only the start-before-end check in main.
     */
    Date wd_datumod;
    Date wd_datumdo;
    
    
    /**
     * Plain statement from Report0 or the recap, used only to send ROLLBACK WORK after an SQL
     * error, and closed at the end of each method.
     */
    Statement stmt = null;
    /**
     * Maps a rate formatted as 00.00 to the OsnPdv that accumulates base and tax for that rate
     * across the listed payments.
     */
    HashMap stope;
    /**
     * Sorted form of stope returned by Fun.SortHashMap: each element is a HashMap whose KEY holds
     * the rate text and whose VALUE holds the OsnPdv.
     */
    Vector vstope;

    
    /**
     * Running base (osnovica) and tax (pdv) for one tax rate; both start at zero and only grow.
     */
    public class OsnPdv {
    	double osnovica = 0.0 ;
    	double pdv = 0.0 ; 
    }

 
//glavni program
  public void main(String args[]) throws BMException {
    
  // 0 w_poduzece 1 w_nivo 2 w_skladiste    3  w_trgovina 4  w_godina 5  w_status 6 w_operater 7  wdatumod 8 wdatumdo 9 wblagaod
    w_poduzece = args[0];
	// Arguments follow the order in the comment above; main reads indexes 0 to 8 only, but Report0
	// also reads index 9 (the cash register), so callers must pass ten values.
	w_nivo   =  args[1];
	w_skladiste = args[2];
	w_trgovina  =  args[3];
	w_godina   = args[4];
	w_status    = args[5];
	w_operater  = args[6];
	wdatumod    = args[7];
	wdatumdo    = args[8];
	
    SimpleDateFormat df = new SimpleDateFormat(dateFormat);
    try {
      // A date that fails to parse ends main with a BMException asking for the start or end date,
      // before any file or connection exists.
      wd_datumod    = df.parse(wdatumod);
    } catch ( Exception ep ) {
      throw new BMException(Fun.Convert("Unesi početni datum"));
    } 
    try {
        wd_datumdo    = df.parse(wdatumdo);
    } catch ( Exception ep ) {
        throw new BMException(Fun.Convert("Unesi krajnji datum"));
    }
    
    // Equal dates pass the check; only a start date after the end date is rejected.
    if ( wd_datumod.after(wd_datumdo) )
        throw new BMException(Fun.Convert("Početni datum mora biti manji od završnog"));
     
     try {
       // A failure to load configuration is only printed, and the lookups below still run.
       IniXml.IniXml();
     } catch ( Exception ep ) {
         ep.printStackTrace();
     } 
     databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
     pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
     acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
     dbDriver = IniXml.opcije.get("dbDriver", "N/A"); 
     dbUrl =  IniXml.opcije.get("dbUrl","N/A");
     dbUser = IniXml.opcije.get("dbUser", "N/A");
     dbPassword = IniXml.opcije.get("dbPassword", "N/A");
     dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
     // Fallback name, used when the temporary file cannot be created; no separator is added, so
     // pdfDirectory must end with one.
     sNameOfPdf  =   pdfDirectory+naziv_liste+".pdf";
     File pdffile3 =new File(pdfDirectory);
     File pdffile1 = new File(naziv_liste);
     try {  
        // createTempFile adds a unique part to the name inside pdfDirectory, so runs do not
        // overwrite each other's output; the canonical path then replaces the fallback.
        pdffile1 = File.createTempFile(naziv_liste, ".pdf",pdffile3);
        sNameOfPdf  =  pdffile1.getCanonicalPath();
          } 
        catch ( Exception sqle ) {sqle.printStackTrace(); System.out.println(sqle.getMessage());
     } 
     logoFile = IniXml.opcije.get("logoFile", "N/A") ; 
     logoX = IniXml.opcije.get("logoX", "N/A");
     logoY = IniXml.opcije.get("logoY", "N/A");
  	 logoposX = IniXml.opcije.get("logoposX", "N/A");
     logoposY =  IniXml.opcije.get("logoposY", "N/A");
    	logoposXr =  IniXml.opcije.get("logoposXr", "N/A");;
    	logoposYr =  IniXml.opcije.get("logoposYr", "N/A");;
    	logoOfset = IniXml.opcije.get("logoOfset", "N/A");
    	
    	fontpath = IniXml.opcije.get("fontpath","N/A"); 
    	fontpathb = IniXml.opcije.get("fontpathb","N/A");
    
    	
    	
    	// There is no guard here, so a missing or non-numeric logoOfset ends main with
    	// NumberFormatException before the document is created.
    	F_logoOfset  =  (float )Float.parseFloat(logoOfset);
    	

    try {
    
       // A4 portrait with margins of 26 points left and right and 25 points top and bottom.
       document = new com.lowagie.text.Document(PageSize.A4,26 ,26 ,25 ,25 ); 
       writer   = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
       
       Fun.MyPageEventsA4rotate events=new Fun.MyPageEventsA4rotate();
       // The page events are registered before open so the first page also receives them.
       writer.setPageEvent(events);
       // iText takes metadata only before open, which is why these calls come first.
       document.addAuthor("Primjer Soft d.o.o.");
       document.addCreator("Bl.java ver. 1.00"); 
       document.addSubject("Listanje blag. izv."); 
       document.open();
       
       // An SQLException inside Report0 is printed and swallowed, so main still closes and shows
       // the file; other failures come back as RuntimeException and reach the catch below.
       Report0(args);
       
       // This needs the connection Report0 opened; a positive value from Fun.GetChk for this
       // company adds the recap by document type.
       int  zbroj_po_vr_dok =  Fun.GetChk(con,w_poduzece,"Bl04p01" ,3); 
       if ( zbroj_po_vr_dok  > 0 ) Zbroj_po_vrsti_dokumenta(args);
       
       // The document is closed before Fun.run so the file is complete when it is opened.
       document.close();
             
       try {
         con.close();
       } catch ( Exception sqle ){ sqle.printStackTrace(); System.out.println(sqle.getMessage());} 

       String ppp[] = {sNameOfPdf};      
       Fun.run(ppp);
       
     } catch(Exception e) { e.printStackTrace();
       // Closed here, not in Report0: its finally returns when con is already closed, which
       // would drop Report0's rethrow.
       try { document.close(); } catch (Exception e1) { }
       try { con.close(); } catch (Exception e1) { }
       // Any failure reaches the caller as a BMException that carries the original exception's
       // text.
       throw new BMException(e.toString());
     } 
  }
      
  /**
   * Connects to the database, writes the titles, one row per payment, the rate totals, the
   * balances and optional signature lines, and in the same transaction stamps each payment and
   * inserts the tblizv row. Success commits through the finally block, while other exceptions roll
   * back and are rethrown.
   */
  private void Report0( String[] args ){  
      
      // 0 w_poduzece 1 w_nivo 2 w_skladiste    3  w_trgovina 4  w_godina 5  w_status 6 w_operater 7  wdatumod 8 wdatumdo 9 wblagaod
      String    strsql = ""; 
         
      try {  
           // Reads the arguments again, this time including index 9, the cash register that every
           // query filters on.
           w_poduzece = args[0];
           w_nivo = args[1];
           w_skladiste =   args[2];
           w_trgovina = args[3];
           w_godina = args[4];
           w_status = args[5];
           w_operater = args[6];
           wdatumod = args[7];
           wdatumdo = args[8];
           wblagaod= args[9];
    	        
           try {
             String databaseDriverName = dbDriver;  
             // The driver class named in configuration is loaded before connecting; a failure here
             // is printed and rethrown, and then wrapped again by the outer catch.
             Class.forName(databaseDriverName).newInstance();
             con = DriverManager.getConnection(dbUrl,dbUser,dbPassword); 
             // With auto-commit off, the tblaga updates and the tblizv insert form one
             // transaction; switching auto-commit back on in finally commits it under JDBC rules,
             // and a rollback discards it.
             con.setAutoCommit(false);
           } catch (Exception sqle)
           {sqle.printStackTrace(); System.out.println(sqle.getMessage()); throw new RuntimeException(sqle);}
          
           // Cp1250 with embedding on lets Croatian letters such as Č and Š render in the report
           // body.
           BaseFont wtimes  = BaseFont.createFont(fontpath,"Cp1250",true);
           Font cour6       = new Font(wtimes,6.0f ,Font.NORMAL);
           Font cour8        = new Font(wtimes,8.0f ,Font.NORMAL);
           Font cour8b       = new Font(wtimes,8.0f ,Font.BOLD);
           Font cour_naslov_b =     new Font(wtimes,12.0f ,Font.BOLD);
       
           PdfContentByte cb = writer.getDirectContent();    
           
           // Defaults for the logo size and position; parsing runs in the order a, b, x, y and
           // stops at the first failure, so logoposX set to N/A keeps x=400 and y=790 but takes a
           // and b from configuration.
           float a = 100,b = 50,x = 400,y = 790;
           try {
               a = (float) Float.parseFloat(logoX) ;
               b = (float) Float.parseFloat(logoY) ;
               x = (float) Float.parseFloat(logoposX) ;
               y = (float) Float.parseFloat(logoposY) ;
        	      
                  } catch ( Exception e ) { e.printStackTrace(); } 
                  
           stmt = con.createStatement();
         
           ResultSet rs = null;
           // One insert per report, binding company, unit, year, register, report number, run
           // date, receipts, payouts, closing balance and the date range, in that order.
           PreparedStatement stmtins = con.prepareStatement(
           " insert into tblizv " + 
           " (poduzece, oj, godina, brblag, brojbi, datumbi, ulazbi, izlazbi, saldobi, datumod, datumdo) " +
           " values ( " + 
           "?, ?, ?, ?," +
           " " + "? ," 
           + "?," 
           + "?," 
           + "?," 
           + "?," 
           + "?," 
           + "?" +
           ")"
           );
          
           // Writes the report number into brojbi for each payment the report lists, matched by
           // company, year, unit, register, type and document number.
           PreparedStatement stmtupd = con.prepareStatement(
           " update tblaga"  + 
           " set brojbi = ? " +           
           " where poduzece  = ? and " +
   	       "       godina    = ? and " +
   	       "       oj        = ? and " +
   	       "       brblag    = ? and " +
   	       "       tipbroja  =  ? " + " and " +
   	       "       brojpl    = ? "
           );
            
           // The newest earlier report for this register; its number and closing balance seed this
           // report.
           strsql =
           " select brojbi   ,"  +   
               "        saldobi "       +
               " from        tblizv " +  
               " where poduzece  = ? and " +
              "       godina    = ? and " +
              "       oj        = ? and " +
              "       brblag    = ? " + 
              " order by brojbi desc ";
           
           int broj_obrade = 0;
           double w_saldobi = 0.0;
           
           PreparedStatement pstmt = con.prepareStatement(strsql);
           pstmt.setString(1, w_poduzece);
           pstmt.setString(2, w_godina);
           pstmt.setString(3, w_trgovina);
           pstmt.setString(4, wblagaod);
           rs = pstmt.executeQuery();
           // The next number follows the highest existing one: a newest brojbi of 7 gives report
           // 8, and no rows give 1.
           if ( rs.next() ){
               broj_obrade = Fun.myGetInt( rs,"brojbi" ) + 1;
           } else {
        	   broj_obrade = 1;   
           }
           // The newest report's closing saldobi becomes this report's opening balance.
           w_saldobi = Fun.myGetDouble( rs,"saldobi" ) ;
           

           Image jpeg = Image.getInstance( logoFile);
           jpeg.scaleToFit(a,b);
           // The logo is scaled to fit a by b points and drawn at absolute position x, y on the
           // first page, independent of the table flow.
           cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x,y); 
           
           // The first title keeps the F_logoOfset+25 spacing from getTableNaslov, which places it
           // below the logo; the next two titles reset the offset to -8 so they sit close beneath
           // it.
           Table     tablenaslov = getTableNaslov();
           Cell      cellnaslov = new Cell ( new Phrase("Blagajnički izvještaj broj : " + broj_obrade ,cour_naslov_b));
           cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
           tablenaslov.addCell(cellnaslov);
           document.add(tablenaslov);
           
           tablenaslov = getTableNaslov();
           // The dates are shown with slashes replaced by dots, so dd/MM/yyyy is printed as
           // dd.MM.yyyy.
           cellnaslov = new Cell ( new Phrase("Od " + args[7].replace('/','.') + " do " +
                   args[8].replace('/','.') ,cour_naslov_b));
           cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
           tablenaslov.addCell(cellnaslov);
           tablenaslov.setOffset(-8);
           document.add(tablenaslov);
           
           tablenaslov = getTableNaslov();
           cellnaslov = new Cell ( new Phrase("Za blagajnu " + args[9] + "  " +  GetNazivBL(w_poduzece,w_trgovina,wblagaod) ,cour_naslov_b));
           cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
           tablenaslov.addCell(cellnaslov);
           tablenaslov.setOffset(-8);
           document.add(tablenaslov);
           
           // The datumpl_jap column formats as yyyy-MM-dd so sorting on the string is
           // chronological; within a day rows sort by type, then by document number.
           strsql =
           " select t1.tipbroja ," +  
                 "       t1.brojpl   ," + 
                 "       to_char(t1.datumpl,'dd.MM.yyyy') as datumpl," +
                 "       to_char(t1.datumpl,'yyyy-MM-dd') as datumpl_jap," +
                                 "       t1.preime     ," +
                                 "       t1.svrha  ,"  +
                                 "       t1.stopa   ,"  +
                 "       t1.iznos2  ,"  +
                 "       t1.iznos3 ,"  +
                                 "       t1.iznospl ,"  +
                 "       t1.sifpart ," +
                 "       t1.veza   " +
           " from tblaga t1 " +
            " where t1.poduzece  = ? and " +
                    "       t1.oj        = ? and " +
                    "       t1.godina    = ? and " +
                    "       t1.datumpl   between to_date(?,'dd-MM-yyyy')  and " +
                    "                            to_date(?,'dd-MM-yyyy')  and " +
                    "       t1.brblag  = ? " + 
            " order by  datumpl_jap,t1.tipbroja,t1.brojpl   ";
            
           // The first result set and statement are closed before pstmt is reused for the payment
           // query.
           rs.close();
           pstmt.close();
           pstmt = con.prepareStatement(strsql);
           pstmt.setString(1, w_poduzece);
           pstmt.setString(2, w_trgovina);
           pstmt.setString(3, w_godina);
           // The range is inclusive at both ends, as between is, and the argument strings go to
           // to_date unchanged.
           pstmt.setString(4, wdatumod);
           pstmt.setString(5, wdatumdo);
           pstmt.setString(6, wblagaod);
           rs = pstmt.executeQuery();
           
                        int     w_tipbroja = 0;
                        int     w_brojpl = 0;
                        String  w_preime = "";
                        String  w_svrha = "";
                        double  w_iznos = 0.0;
                        int     w_sifpart = 0;
                        int     w_veza = 0;
                        double  w_iznos2 = 0.0;
                        double  w_iznos3 = 0.0;
                        
                        // Running totals; s_uplata and s_isplata feed the balance and the tblizv
                        // insert.
                        double  s_iznos2 = 0.0;
                        double  s_iznos3 = 0.0;
                        double     s_uplata = 0.0;
                        double  s_isplata = 0.0;
                        double  s_saldo = 0.0;
                        int redni_broj = 0;
                        double  w_stopa = 0.0;
                        
                        // Formats 1234567.5 as 1,234,567.50, with separators taken from the
                        // default locale.
                        DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
                        
                        
                        // The column header is drawn on the first page before any row.
                        PageHead();
                        
                        Cell    cell = null;
                        Table datatable = null;
                        
                        // A fresh map is used on each run, so rates from an earlier run cannot
                        // carry over.
                        stope  = new HashMap();
                        
                     
                
                while ( rs.next() ) {
                                w_tipbroja = Fun.myGetInt(rs,"tipbroja"); 
                                w_brojpl =   Fun.myGetInt(rs,"brojpl");
                                w_preime =   Fun.myGetString(rs,"preime");
                                w_svrha = Fun.myGetString(rs,"svrha");
                                w_iznos2 = Fun.myGetDouble(rs,"iznos2");
                                w_iznos3 = Fun.myGetDouble(rs,"iznos3");
                                w_iznos =   Fun.myGetDouble(rs,"iznospl");
                                w_sifpart = Fun.myGetInt(rs,"sifpart");
                                w_veza  = Fun.myGetInt(rs,"veza");
                                w_stopa = Fun.myGetDouble(rs,"stopa");
                                
                                // When no rate is stored it is derived from the amounts and
                                // rounded to one decimal: base 200.00 and tax 50.00 give
                                // 100×50/200 = 25.0.
                                if ( w_stopa == 0.0 && w_iznos2 != 0.0 ){
                                   w_stopa = Fun.round( 100.00 * w_iznos3/ w_iznos2, 1);   
                                }
                                
                                // Rows where both base and tax are zero never create a rate group.
                                if ( w_iznos2 != 0.0 || w_iznos3 != 0.0 ) {
                                    String sstopa = Fun.FormatDouble(w_stopa,"00.00");
                                    
                                    OsnPdv tup = (OsnPdv) stope.get(sstopa);
                                    if ( tup == null ) {
                                        tup = new OsnPdv();
                                        stope.put(sstopa, tup);
                                    }
                                    tup.osnovica += w_iznos2;
                                    tup.pdv += w_iznos3;
                                }
                                
                                // Type 1 is a receipt; every other type counts as a payout.
                                if ( w_tipbroja == 1 ){
                                       s_iznos2 += w_iznos2;
                                       s_iznos3 += w_iznos3;
                                       s_uplata += w_iznos;
                                } else {
                                   s_isplata += w_iznos;
                                }
                                
                                // The row number runs from 1 and continues across pages.
                                redni_broj++;
                                
                                // Each payment gets its own 11-column table so fitsPage can break
                                // the page between rows; the 11 cells added below fill exactly one
                                // row.
                                datatable = getTable();
                                datatable.setOffset(-5);
                                //redni broj
                                cell = new Cell( new Phrase(redni_broj+"",cour6) );
                                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                datatable.addCell(cell);
                                //broj dokumenta
                                cell = new Cell( new Phrase(w_brojpl+"",cour6) );
                                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                datatable.addCell(cell);
                                //ime i prezime 
                                cell = new Cell( new Phrase(w_preime.trim(),cour6) );  
                                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                                datatable.addCell(cell);
                                //svrha   
                                cell = new Cell( new Phrase(w_svrha.trim(),cour6) );    
                                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                                datatable.addCell(cell);
                                //sifra partnera  
                                cell = new Cell( new Phrase(w_sifpart+"",cour8) );
                                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                datatable.addCell(cell);
                                //veza
                                cell = new Cell( new Phrase(w_veza+"",cour8) );
                                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                datatable.addCell(cell);
                                //postotak
                                cell = new Cell( new Phrase(fiznos.format(w_stopa),cour8) );
                                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                datatable.addCell(cell);
                                //iznos2
                                cell = new Cell( new Phrase(fiznos.format(w_iznos2),cour8) );
                                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                datatable.addCell(cell);
                                //iznos3 
                                cell = new Cell( new Phrase(fiznos.format(w_iznos3),cour8) );
                                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                datatable.addCell(cell);
                                // uplata
                                if ( w_tipbroja == 1 ){
                                  cell = new Cell( new Phrase(fiznos.format(w_iznos),cour8) );
                                  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                  datatable.addCell(cell);
                                  
                                  cell = new Cell( new Phrase("",cour8) );
                                  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                  datatable.addCell(cell);
                                } else {
                                  cell = new Cell( new Phrase("",cour8) );
                                  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                  datatable.addCell(cell); 
                                  
                                  cell = new Cell( new Phrase(fiznos.format(w_iznos),cour8) );
                                  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                                  datatable.addCell(cell); 
                                }

                                // A row that does not fit starts a new page, and the column header
                                // is drawn first.
                                if ( !writer.fitsPage(datatable) ) {
                                    document.newPage();
                                    PageHead();
                                    
                                }
                                document.add(datatable);
                                // The payment is stamped only after its row is added, and the
                                // stamp becomes permanent only when the transaction commits.
                                stmtupd.setInt(1, broj_obrade );
                                stmtupd.setString(2, w_poduzece );
                                stmtupd.setString(3, w_godina );
                                stmtupd.setString(4, w_trgovina );
                                stmtupd.setString(5, wblagaod );
                                stmtupd.setInt(6, w_tipbroja );
                                stmtupd.setInt(7, w_brojpl );
                                stmtupd.executeUpdate();
                } 
                
                // Closing balance = receipts − payouts + opening balance: 500.00 − 200.00 +
                // 1,000.00 gives 1,300.00.
                s_saldo = s_uplata - s_isplata + w_saldobi;
                
                stmtins.setString(1, w_poduzece );
                stmtins.setString(2, w_trgovina );
                stmtins.setString(3, w_godina );
                stmtins.setString(4, wblagaod );
                stmtins.setInt(5, broj_obrade );
                // The run date comes from Fun.mySysDate, and the range strings are converted by
                // Fun.myTo_Date.
                stmtins.setDate(6,  Fun.mySysDate() );
                stmtins.setDouble(7, s_uplata );
                stmtins.setDouble(8, s_isplata );
                stmtins.setDouble(9, s_saldo );
                stmtins.setDate(10, Fun.myTo_Date(wdatumod) );
                stmtins.setDate(11, Fun.myTo_Date(wdatumdo));
                stmtins.executeUpdate();
                
                // The top border is the default only for the first totals row; it is switched off
                // after that row.
                datatable = getTable();
                datatable.setOffset(5);
                datatable.setDefaultCellBorder(Table.TOP);
                
                // The first sorted rate shares its row with the Ukupno label, and the rest follow
                // on rows of their own.
                vstope = Fun.SortHashMap(stope) ;
                String sstopa = "";
                s_iznos2 = 0.0;
                s_iznos3 = 0.0;
                // With no rate groups the rate cell shows only % and the base and tax show 0.00.
                if ( vstope.size() > 0 ) {
                    sstopa = ((HashMap)vstope.elementAt(0)).get("KEY").toString();
                    s_iznos2 = ((OsnPdv)((HashMap)vstope.elementAt(0)).get("VALUE")).osnovica;
                    s_iznos3 = ((OsnPdv)((HashMap)vstope.elementAt(0)).get("VALUE")).pdv;
                }
               
                        // The cells span 6 + 1 + 1 + 1 + 1 + 1 = 11 columns: label, rate, base,
                        // tax, receipts and payouts.
                        cell = new Cell(new Phrase("Ukupno :",cour8b));
                        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                        cell.setColspan(6);
                        datatable.addCell(cell);
                     
                        cell = new Cell(new Phrase(sstopa+"%", cour8b));
                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                        datatable.addCell(cell);
                     
                        cell = new Cell(new Phrase(fiznos.format(s_iznos2),cour8b));
                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                      datatable.addCell(cell);
                     
                        cell = new Cell(new Phrase(fiznos.format(s_iznos3),cour8b));
                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                        datatable.addCell(cell);
                     
                        cell = new Cell(new Phrase(fiznos.format(s_uplata),cour8b));
                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                        datatable.addCell(cell);
                     
                        cell = new Cell(new Phrase(fiznos.format(s_isplata),cour8b));
                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                        datatable.addCell(cell);
                        
                        datatable.setDefaultCellBorder(Table.NO_BORDER);
                     
                        // Each further rate row spans 6 empty columns, then rate, base and tax,
                        // then 2 empty columns, for 11 in all.
                        for ( int i=1; i < vstope.size(); i++ ){
                
                           sstopa = ((HashMap)vstope.elementAt(i)).get("KEY").toString();
                           s_iznos2 = ((OsnPdv)((HashMap)vstope.elementAt(i)).get("VALUE")).osnovica;
                           s_iznos3 = ((OsnPdv)((HashMap)vstope.elementAt(i)).get("VALUE")).pdv;
                
                              cell = new Cell(new Phrase("",cour8b));
                              cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                              cell.setColspan(6);
                              datatable.addCell(cell);
                           
                              cell = new Cell(new Phrase(sstopa+"%", cour8b));
                              cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                              datatable.addCell(cell);
                           
                              cell = new Cell(new Phrase(fiznos.format(s_iznos2),cour8b));
                              cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                            datatable.addCell(cell);
                           
                              cell = new Cell(new Phrase(fiznos.format(s_iznos3),cour8b));
                              cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                              datatable.addCell(cell);
                           
                               cell = new Cell(new Phrase("",cour8b));
                               cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                               cell.setColspan(2);
                               datatable.addCell(cell);
                              
                        }
                     
                if ( !writer.fitsPage(datatable) ) {
                    document.newPage();
                    PageHead();
                }
                document.add(datatable);
                
                // Each summary row is a 9-column label, the amount and one empty cell, with a
                // bottom border on every cell.
                datatable = getTableR();
                datatable.setOffset(0);
                cell = new Cell(new Phrase("Saldo  za prethodni period : ",cour8b));
                cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cell.setBorder(Cell.BOTTOM);
                cell.setColspan(9);
                datatable.addCell(cell);
                
                cell = new Cell(new Phrase(fiznos.format(w_saldobi),cour8b));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cell.setBorder(Cell.BOTTOM);
                datatable.addCell(cell);
                
                cell = new Cell(new Phrase("",cour8b));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cell.setBorder(Cell.BOTTOM);
                datatable.addCell(cell);
                
                cell = new Cell(new Phrase("Ukupni primitak :",cour8b));
                cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cell.setBorder(Cell.BOTTOM);
                cell.setColspan(9);
                datatable.addCell(cell);
                
                // Total receipts include the opening balance: 1,000.00 + 500.00 gives 1,500.00.
                cell = new Cell(new Phrase( fiznos.format( w_saldobi +  s_uplata),cour8b));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cell.setBorder(Cell.BOTTOM);
                datatable.addCell(cell);
                
                cell = new Cell(new Phrase("",cour8b));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cell.setBorder(Cell.BOTTOM);
                datatable.addCell(cell);
                  
                cell = new Cell(new Phrase("Saldo za priod  od :"+ args[7].replace('/','.') + " do " +
                        args[8].replace('/','.') , cour8b));
                cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cell.setBorder(Cell.BOTTOM);
                cell.setColspan(9);
                datatable.addCell(cell);
                
                cell = new Cell(new Phrase( fiznos.format(s_saldo) ,cour8b));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cell.setBorder(Cell.BOTTOM);
                datatable.addCell(cell);
                
                cell = new Cell(new Phrase("",cour8b));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cell.setBorder(Cell.BOTTOM);
                datatable.addCell(cell);
             
                // The cashier and checker names come from Fun.GetCheck settings for Bl10p05; they
                // are trimmed, so a value of spaces counts as empty.
                String t_blag =  Fun.GetCheck(con,w_poduzece,"Bl10p05","BLAGAJNIK","").trim();
                String t_kont =  Fun.GetCheck(con,w_poduzece,"Bl10p05","KONTROLIRAO","").trim();
                
                
                        // The signature block appears only when at least one name is set.
                        if  ( t_blag.compareTo("") != 0 || t_kont.compareTo("") !=0  ){
                     
                        // The same 11-column cell is added three times, which gives three blank
                        // spacer rows.
                        cell = new Cell(new Phrase(" ",cour8b));
                        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                        cell.setColspan(11);  
                        datatable.addCell(cell);
                         datatable.addCell(cell);
                           datatable.addCell(cell);
                     
                        // The columns split as 2 + 1 + 4 + 3 + 1 = 11; a name cell gets a top
                        // border, used as the signature line, only when that name is set.
                        cell = new Cell(new Phrase("" ,cour8b));
                        cell.setColspan(2);
                        datatable.addCell(cell);
                           
                        cell = new Cell(new Phrase((t_blag.compareTo("") != 0 ? t_blag :""),cour8b));
                                cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                                if ( t_blag.compareTo("") != 0 ) {
                                    cell.setBorder(Cell.TOP);
                                }
                        datatable.addCell(cell);
                     
                        cell = new Cell(new Phrase("" ,cour8b));
                        cell.setColspan(4);
                        datatable.addCell(cell);
                     
                        cell = new Cell(new Phrase( (t_kont.compareTo("") != 0 ? t_kont :""), cour8b));
                                cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                                
                                if ( t_kont.compareTo("") != 0 ) {
                                    cell.setBorder(Cell.TOP);
                                }
                                cell.setColspan(3);
                        datatable.addCell(cell);
                     
                        cell = new Cell(new Phrase("",cour8b));
                        datatable.addCell(cell);
                     
                        }
                
                if ( !writer.fitsPage(datatable) ) {
                    document.newPage();
                    PageHead();
                }
                document.add(datatable);
                
           // Only the last result set and the plain statement are closed here.
           rs.close();
           stmt.close();
               
        }  catch(SQLException ex)
        {
          // SQL errors are printed, rolled back with ROLLBACK WORK and then swallowed, so main
          // continues and shows the partial PDF.
          System.out.println(ex.getErrorCode());
          System.out.println(ex.getMessage());
          System.out.println(ex.getSQLState());
          ex.printStackTrace();
          
          try {
            stmt.executeUpdate("ROLLBACK WORK");
          } catch ( SQLException e ){ return; }
          return;
        }
        
        catch (Exception e)
        {
          // Any other failure is rolled back on the connection and rethrown, so main's catch
          // closes everything and reports it.
          e.printStackTrace();
          try {
            if (con != null) con.rollback();
          } catch (SQLException se) { se.printStackTrace(); }
          throw new RuntimeException(e);
      } finally {
        try {
          // Switching auto-commit back on commits the pending updates and insert on success; after
          // a rollback nothing is left to commit.
          if (con != null) con.setAutoCommit(true);} catch (SQLException e) {return;  }
        }
    
  }
  
  /**
   * The 11 relative widths add up to 100, and the table fills the full page width; the same layout
   * serves the data rows, the column header, the totals and the recap, so the columns line up.
   */
  private Table  getTable() throws BadElementException , DocumentException {
        Table datatable = new Table(11);
        datatable.setPadding(0);
        datatable.setSpacing(1);
        float headerwidths[] = { 3.0f,5.0f ,20.0f, 23.0f, 6.0f, 6.0f, 5.0f, 8.0f, 8.0f, 8.0f, 8.0f };
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);  
        datatable.setAutoFillEmptyCells(true); 
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
  }
  
/**
 * Same layout as getTable, used for the balance summary and the signature lines.
 */
private Table  getTableR() throws BadElementException , DocumentException {
        Table datatable = new Table(11);
        datatable.setPadding(0);
        datatable.setSpacing(1);
        float headerwidths[] = { 3.0f,5.0f ,20.0f, 23.0f, 6.0f, 6.0f, 5.0f, 8.0f, 8.0f, 8.0f, 8.0f };
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);  
        datatable.setAutoFillEmptyCells(true); 
        datatable.setDefaultCellBorder( Table.NO_BORDER);
        datatable.setBorderWidth(0);
        datatable.setDefaultRowspan(1);
        return datatable;
}

  
/**
 * Single full-width column for the centred title lines.
 */
private Table  getTableNaslov() throws BadElementException , DocumentException {
    Table datatable = new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    // The default gap above a title leaves room for the logo; callers override it for the second
    // and third titles.
    datatable.setOffset(F_logoOfset+25);
    
    float headerwidths[] = { 100.0f };
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);            // percentage
    datatable.setAutoFillEmptyCells(true); 
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Table.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  /**
   * Draws the 11 column headings in the data row layout, at the top of each page and before the
   * first row; any error is printed and the page continues without a header.
   */
  private void PageHead() { 
      try { 
              // The header uses the bold font file from fontpathb, while the body uses fontpath.
              BaseFont wtimes  = BaseFont.createFont(fontpathb,"Cp1250",true); 
              Font cour8b     = new Font(wtimes, 8f ,Font.BOLD  );
              Table   zagtable1 = getTable();
              // An offset of 14 separates the header from what is above it.
              zagtable1.setOffset(14);
              zagtable1.setDefaultCellBorder(Table.BOTTOM);
              Cell  cellz = null;
              cellz = new Cell (new Phrase("RB",cour8b));
              cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
              cellz.setBorder(Table.BOTTOM | Table.TOP);
              zagtable1.addCell(cellz); 
              cellz = new Cell (new Phrase("Broj\ndok.",cour8b));
              cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
              cellz.setBorder(Table.BOTTOM | Table.TOP);
              zagtable1.addCell(cellz);
              cellz = new Cell (new Phrase("Ime i Prezime",cour8b));
              cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
              cellz.setBorder(Table.BOTTOM | Table.TOP);
              zagtable1.addCell(cellz); 
              cellz = new Cell (new Phrase("Svrha",cour8b));
              cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
              cellz.setBorder(Table.BOTTOM | Table.TOP);
              zagtable1.addCell(cellz); 
              cellz = new Cell (new Phrase("Šifra\npartnera",cour8b));
              cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
              cellz.setBorder(Table.BOTTOM | Table.TOP);
              zagtable1.addCell(cellz); 
              cellz = new Cell (new Phrase("Veza",cour8b));
              cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
              cellz.setBorder(Table.BOTTOM | Table.TOP);
              zagtable1.addCell(cellz); 
              cellz = new Cell (new Phrase("Stopa",cour8b));
              cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
              cellz.setBorder(Table.BOTTOM | Table.TOP);
              zagtable1.addCell(cellz); 
              cellz = new Cell (new Phrase("Osnovica",cour8b));
              cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
              cellz.setBorder(Table.BOTTOM | Table.TOP);
              zagtable1.addCell(cellz); 
              cellz = new Cell (new Phrase("Porez",cour8b));
              cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
              cellz.setBorder(Table.BOTTOM | Table.TOP);
              zagtable1.addCell(cellz);
              cellz = new Cell (new Phrase("Primitak",cour8b));
              cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
              cellz.setBorder(Table.BOTTOM | Table.TOP);
              zagtable1.addCell(cellz); 
              cellz = new Cell (new Phrase("Izdatak",cour8b));
              cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
              cellz.setBorder(Table.BOTTOM | Table.TOP);
              zagtable1.addCell(cellz); 
              document.add(zagtable1);
      } catch ( Exception e ) {
           e.printStackTrace();
      }
  }

  /**
   * Returns the trimmed register name from tvrbla, or an empty string when no row matches; any
   * exception is rethrown as a BMException with its message.
   */
  String GetNazivBL(String poduzece,String oj,String wblagaod) throws BMException  {  
      
      String naziv = "" ;
      
      try {
          String sql = "select nazivbl  from tvrbla   where   poduzece = ?  and oj  = ?  and brblag = ?";
          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setString(1, poduzece);
          stmt_read.setString(2, oj);
          stmt_read.setString(3, wblagaod);
          ResultSet rs = stmt_read.executeQuery();

             if ( rs.next() ) {
                 naziv = Fun.myGetString( rs,"nazivbl").trim();
             } else {
                 naziv = "";   
             }
                    rs.close();
                    stmt_read.close();
          return naziv;
       }catch (Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage());
       throw new BMException(sqle.getMessage());}
  };
  
  
  /**
   * Adds a recap of payment totals per document type and per receipt or payout, using the
   * connection Report0 left open; it only reads data.
   */
  private void  Zbroj_po_vrsti_dokumenta( String[] args ){  
      
      // 0 w_poduzece 1 w_nivo 2 w_skladiste    3  w_trgovina 4  w_godina 5  w_status 6 w_operater 7  wdatumod 8 wdatumdo 9 wblagaod
      String    strsql = ""; 
         
      try {  
           w_poduzece = args[0];
           w_nivo = args[1];
           w_skladiste =   args[2];
           w_trgovina = args[3];
           w_godina = args[4];
           w_status = args[5];
           w_operater = args[6];
           wdatumod = args[7];
           wdatumdo = args[8];
           wblagaod= args[9];
     
         
           // The recap uses the regular font file from fontpath, in bold.
           BaseFont wtimes  = BaseFont.createFont(fontpath,"Cp1250",true);
           Font cour8b      = new Font(wtimes,8.0f ,Font.BOLD);
         
           // Replaces the statement Report0 closed; it is used only for ROLLBACK WORK if a query
           // fails.
           stmt = con.createStatement();
         
           ResultSet rs = null;
           // The left join keeps document types that have no tvrdok entry, whose description is
           // then null; grouping by type as well gives a type with both receipts and payouts two
           // separate rows.
           strsql =
                  " select t1.tipbroja    ,"  +   
           		  "        t1.vrdok       ,"  +
           		  "        sum(t1.iznospl) AS iznospl,"  +
           		  "        t2.opisdok "      +
                  " from tblaga t1 left join tvrdok t2 on" + 
                  "                    t2.poduzece = t1.poduzece and" +
                  "                t2.vrdok   = t1.vrdok " +                
                  " where t1.poduzece  = ? and " +
                  "       t1.oj        = ? and " +
                  "       t1.godina    = ? and " +
                  "       t1.datumpl   between to_date(?,'dd-MM-yyyy')  and " +
                  "                            to_date(?,'dd-MM-yyyy')  and " +
                  "       t1.brblag  = ? " + 
                  " group by t1.vrdok, t2.opisdok, t1.tipbroja  " +
                  " order by t1.vrdok ";
            
                 PreparedStatement pstmt = con.prepareStatement(strsql);
                 pstmt.setString(1, w_poduzece);
                 pstmt.setString(2, w_trgovina);
                 pstmt.setString(3, w_godina);
                 pstmt.setString(4, wdatumod);
                 pstmt.setString(5, wdatumdo);
                 pstmt.setString(6, wblagaod);
                 rs = pstmt.executeQuery();
           
                 int     w_tipbroja_z = 0;
                 int     w_vrdok_z = 0; 
                 double  w_iznos_z = 0.0;
                 
                 double  uplata_z = 0.0;
                 double  isplata_z = 0.0;
                
                 String  w_opisdok = ""; 
                        
                 DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
                
                 Cell    cell = null;
                 Table   datatable = null;
                        
                 // The whole recap is one table, so the fitsPage check runs once and moves the
                 // recap to a new page as a block when it does not fit.
                 datatable = getTable();
                 datatable.setOffset(5);
                
                 // The title spans all 11 columns.
                 cell = new Cell(new Phrase("REKAPITULACIJA PO VRSTI DOKUMENTA",cour8b));
                 cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                 cell.setColspan(11);  
                 datatable.addCell(cell);
              
                while ( rs.next() ) {
                  w_tipbroja_z = Fun.myGetInt(rs,"tipbroja");
                  w_vrdok_z = Fun.myGetInt(rs,"vrdok");
                  w_iznos_z = Fun.myGetDouble(rs,"iznospl");
                  w_opisdok = Fun.myGetString(rs,"opisdok");
                
                // Each grouped row fills only one of the two amount columns; the reset after the
                // row keeps the other column at 0.00.
                if ( w_tipbroja_z == 1 ){
                          uplata_z = w_iznos_z; 
                }  else {
                          isplata_z = w_iznos_z;
                }
                
                // The cells span 1 + 8 + 1 + 1 = 11 columns: type, description, receipts and
                // payouts.
                cell = new Cell(new Phrase(w_vrdok_z+"",cour8b));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                datatable.addCell(cell);
              
                cell = new Cell(new Phrase(w_opisdok,cour8b));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                cell.setColspan(8);      
                datatable.addCell(cell);
            
                cell = new Cell(new Phrase(fiznos.format(uplata_z),cour8b));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);
              
                cell = new Cell(new Phrase(fiznos.format(isplata_z),cour8b));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);
              
                datatable.setDefaultCellBorder(Table.NO_BORDER);
                
                uplata_z = 0.0 ;
                isplata_z = 0.0 ;
                
                } 
                // A new page gets the data column header before the recap, because PageHead is the
                // only header shown.
                if ( !writer.fitsPage(datatable) ) {
                    document.newPage();
                    PageHead();
                }
                document.add(datatable);
           rs.close();
           stmt.close();
                  
                     
        }  catch(SQLException ex)
        {
          // SQL errors are printed and swallowed, so main still closes and shows the file.
          System.out.println(ex.getErrorCode());
          System.out.println(ex.getMessage());
          System.out.println(ex.getSQLState());
          ex.printStackTrace();
          
          try {
            stmt.executeUpdate("ROLLBACK WORK");
          } catch ( SQLException e ){ return; }
          return;
        }
        
        catch (Exception e)
        {
          // Other failures are only printed, not rethrown, so main continues without the recap.
          e.printStackTrace();
      } finally {
        try {
          // Auto-commit is already on after Report0's finally, and the recap only reads, so
          // nothing is pending here.
          con.setAutoCommit(true);} catch (SQLException e) {return;  }
        }
      
  }

}
