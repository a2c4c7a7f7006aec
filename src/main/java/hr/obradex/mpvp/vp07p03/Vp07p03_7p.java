/*
 * Builds a PDF recap of invoices from table tira for one company, one or more org units, an
 * invoice-number range and a date range, then hands the file to Fun.run. main loads settings
 * through IniXml, picks a unique file name in the PDF directory, opens an A4 document with a
 * footer handler and calls Report0. Report0 opens the database connection, runs one query, writes
 * the page header, then prints one small table per row while adding the amounts into the ws_
 * running totals, and ends with a totals row. The w_ fields carry state between methods: Report0
 * sets the ranges, the org-unit list and the current row, and PageHead, red_liste and red_ukupno
 * read them. The connection is opened in Report0 but closed in main, and the page footer fills in
 * the total page count only when the document closes.
 */
package hr.obradex.mpvp.vp07p03;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class Vp07p03_7p
{
   /**
    * Shared by every report method, because page breaks in red_liste and red_ukupno call
    * document.newPage and fitsPage directly.
    */
   Document document = null;
   PdfWriter writer;

   public  String databaseDirectory = "";

   public  String sNameOfPdf = "";
   public  String acrobatpath = "";
   public  String pdfDirectory = "";

   /**
    * Filled from IniXml in main and used only in Report0 to load the driver and open con.
    */
   public  String dbDriver = "";
   public  String dbUrl = "";
   public  String dbUser = "";
   public  String dbPassword = "";

   public  String fontpath = ""; 
   public  String potpisfontpath = ""; 

   /**
    * Only logoOfset is parsed here, into F_logoOfset; the other logo settings are kept as strings.
    */
   public  String logoFile = "";
   public  String logoX = "";
   public  String logoY = "";
   public  String logoposX = "";
   public  String logoposY = "";
   public  String logoOfset = "";
   public  float  F_logoOfset;

   /**
    * Opened in Report0 and closed by main on both the success and the failure paths; citaj_oj also
    * uses it, so it may only be called after Report0 has connected.
    */
   public  Connection con;

   /**
    * Used both as the temp-file prefix and in the fallback PDF name built from args[7].
    */
   public  String naziv_cjenika= "Rekapitulacija faktura br _" ;

   public  String w_poduzece = "0";
   public  String w_nivo = "0" ;
   public  String w_skladiste = "0";
   public  String w_trgovina = "0";
   public  String w_godina = "0";
   public  String w_status = "0";
   public  String w_operater = "0";
   /**
    * Numeric form of w_godina, passed to Iznosi_old for every amount.
    */
   public  int    w_godina_prijave = 0 ;
   /**
    * SQL fragment chosen by args[10] and appended as the last condition; in both forms it binds
    * the same year parameter.
    */
   public  String w_filter = "" ; 

   public  String w_ddd = "";
   public  String w_dday = "";
   public  String w_dmonth = "";
   public  String w_dyear = "";

   public  String w_odfakt = "" ;
   public  String w_dofakt = "" ;
   /**
    * Values of the current result row, overwritten for each row in Report0 and read by red_liste.
    */
   public  int    w_redbri        =0;
   public  String w_opisfak       =""; 
   public  int    w_sifpart       =0;
   public  String w_nazpart       =""; 
   public  Date   w_datfak ;
   public  Date   w_datdvo ;
   public  int    w_brofak        =0;
   public  double w_nulaosn       =0;
   public  double w_osnovica      =0;      
   public  double w_porez         =0;
   public  double w_iznos         =0;    

   /**
    * Running totals, set to zero only when the object is built and summed across the whole result
    * set, then printed by red_ukupno.
    */
   public  double ws_nulaosn       =0;
   public  double ws_osnovica      =0;      
   public  double ws_porez         =0;
   public  double ws_iznos         =0;    

   public  int    wbrojac         =0;    
   public  String w_nazivoj       = "";
   /**
    * Comma-separated org-unit codes from args[13]; when empty, the single code in w_trgovina is
    * queried instead.
    */
   String viseoj = "" ;

   /**
    * Instance method, so the caller creates the object first; Report0 reads args up to index 13,
    * so at least 14 arguments are needed.
    */
   public void main( String[] args ) throws BMException
   {
      w_poduzece     = args[0];		
      w_nivo         = args[1];		
      w_skladiste    = args[2];		
      w_trgovina     = args[3];		
      w_godina 	  = args[4];		
      w_status 	  = args[5];		
      w_operater 	  = args[6];		


      try
      {//učitaj nastavne parametre

	 // A loading failure is only printed, and execution goes on with whatever IniXml.opcije then
	 // holds.
	 IniXml.IniXml();         
      }
      catch ( Exception ep ) 
      {
	 ep.printStackTrace();
      }

      databaseDirectory      = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory           = IniXml.opcije.get("pdfDirectory",      "N/A");
      acrobatpath            = IniXml.opcije.get("acrobatpath",       "N/A");

      dbDriver               = IniXml.opcije.get("dbDriver",          "N/A");
      dbUrl                  = IniXml.opcije.get("dbUrl",             "N/A");
      dbUser                 = IniXml.opcije.get("dbUser",            "N/A");
      dbPassword             = IniXml.opcije.get("dbPassword",        "N/A");

      //odredjuje datoteku sa fontovima
      fontpath               = IniXml.opcije.get("fontpath",          "N/A");
      potpisfontpath         = IniXml.opcije.get("potpisfontpath",    "N/A");

      // prvo kreira potencijalno pogrešni naziv, koji će u slučaju problema sa upisom u direktorij poslužiti kao signal greške

      sNameOfPdf             = pdfDirectory + naziv_cjenika+"-" + args[7].trim()+".pdf";

      //i sada zovem funkciju koja traži privremeno ime
      File pdfDir = new File(pdfDirectory);
      File tempFile = new File(naziv_cjenika);

      // createTempFile returns a new, unique name that starts with naziv_cjenika and ends in .pdf
      // inside pdfDirectory; if it fails, the name built from args[7] is kept.
      try
      {tempFile = File.createTempFile(naziv_cjenika, ".pdf", pdfDir);
       sNameOfPdf = tempFile.getCanonicalPath();
      }
      catch ( Exception sqle ) 
      {
	 sqle.printStackTrace();
	 System.out.println (sqle.getMessage());
      }

      logoFile               = IniXml.opcije.get("logoFile",  "N/A");
      logoX                  = IniXml.opcije.get("logoX",     "N/A");
      logoY                  = IniXml.opcije.get("logoY",     "N/A");

      logoposX               = IniXml.opcije.get("logoposX",  "N/A");
      logoposY               = IniXml.opcije.get("logoposY",  "N/A");

      logoOfset              = IniXml.opcije.get("logoOfset", "N/A");;
      // This parse is outside any try block, so a value that is not a number (for example the
      // default "N/A") throws a NumberFormatException straight out of main.
      F_logoOfset            =   Float.parseFloat(   logoOfset);

      //document A4

      try
      {  
	 // A4 page with 26-point left and right margins and 25-point top and bottom margins.
	 document = new Document( PageSize.A4 , 26, 26, 25, 25);

	 writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

	 //zaglavlje i podnožje stranice
	 MyPageEvents events = new MyPageEvents();
	 // The handler must be registered before document.open, because onOpenDocument creates the
	 // font and template that onEndPage uses; registered later, they would stay null.
	 writer.setPageEvent(events);

	 document.addAuthor("Acme Software");
	 document.addCreator("Mp/Vp.java ver. 1.04");
	 document.addSubject(Fun.Convert("Knjiga IRA - Rekapitulacija faktura po datumu knji`enja"));
	 document.open();


	 // Writes all the content; if it throws, for example when there are no invoices, close and
	 // Fun.run are skipped.
	 Report0( args );		  

	 // Closing fires onCloseDocument, which writes the final page count into the shared footer
	 // template.
	 document.close();


	 //zatvori spoj na bazu
	 try
	 {
	    con.close();    
	 }
	 catch ( Exception sqle ) 
	 {
	    sqle.printStackTrace();
	    System.out.println (sqle.getMessage());
	 }

	 String ppp [] = {sNameOfPdf};
	 // The finished file's path is passed to Fun.run as a one-element array.
	 Fun.run(ppp) ;		 

      }

      catch( BMException e )
      {
	 // con can still be null if Report0 failed before connecting; the empty catch absorbs that as
	 // well.
	 try
	 {
	    con.close();
	 }
	 catch( Exception e1 )
	 {
	 }

	 // Only the message is carried into the new exception, so the original stack trace is dropped
	 // on this path.
	 throw new BMException( e.getMessage() );
      }

      catch( Exception e )
      {
	 try
	 {
	    con.close();
	 }
	 catch( Exception e1 )
	 {
	 }
	 e.printStackTrace();
	 throw new BMException( e.getMessage() );
      }

   } //main

   /**
    * Parses the arguments, queries the invoices and drives the printing: header first, then one
    * table per row, then totals. It must run after document.open, and it leaves con open for main
    * to close.
    */
   private void Report0( String[] args ) throws BMException
   {

      try
      {
	 w_poduzece     = args[0];		
	 w_nivo         = args[1];		
	 w_skladiste    = args[2];		
	 w_trgovina     = args[3];		
	 w_godina 	  = args[4];		
	 w_status 	  = args[5];		
	 w_operater 	  = args[6];		

	 // args[7] replaces the value just taken from args[6].
	 w_operater 	  = args[7];		

	 w_godina_prijave  = Fun.Str2Int( w_godina ); 

	 w_odfakt     = args[11].trim();      
	 w_dofakt     = args[12].trim();      

         //prevedi datum za korisnika u Date --------------------------------------------------------
	 String ddd  = args[ 8].trim();
	 // Dates are cut by position: characters 0–1 are the day, 3–4 the month and the rest from 6 on
	 // the year, so the separators at positions 2 and 5 may be any character.
	 String dday     = ddd.substring( 0,  2);
	 String dmonth   = ddd.substring( 3,  5);
	 String dyear    = ddd.substring( 6   );
	 String ddd_1  = args[ 9].trim();
	 String dday_1     = ddd_1.substring( 0,  2);
	 String dmonth_1   = ddd_1.substring( 3,  5);
	 String dyear_1    = ddd_1.substring( 6   );
	 // GregorianCalendar months are zero-based, hence the minus 1; this constructor sets the time
	 // to midnight, so the upper bound is the start of that day.
	 GregorianCalendar gc = new GregorianCalendar ( Integer.parseInt(dyear_1), Integer.parseInt(dmonth_1)-1, Integer.parseInt(dday_1)  );
	 Date w_datdo = new Date();
	 w_datdo.setTime(gc.getTimeInMillis());

	 //prevedi datum za korisnika u Date --------------------------------------------------------
	 Date w_datod = new Date();
	 // The same calendar is reused; set(year, month, day) leaves the time fields at midnight, so
	 // both bounds are midnight local time.
	 gc.set ( Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday)  );
	 w_datod.setTime(gc.getTimeInMillis());

	 //        "tekuca_godina"  ，"0"= sve godine",  "1" = sezona prijave" 
	 String w_tekuca_godina = args[10];
	 // Only "1" restricts the query to the reporting year; any other value, including "0", takes
	 // that year and all earlier ones.
	 if ( w_tekuca_godina.compareTo( "1" ) == 0 )
	 {w_filter =" and tira.godina = ?" ; //   samo tekuća
	 }else
	 {w_filter =" and tira.godina <= ?" ; //   sve
	 }

	 viseoj                = args[13];

	 //utvori spoj na bazu -----------------------------------------------------------
	 try
	 {
	    String databaseDriverName = dbDriver;
	    System.out.println(databaseDriverName);
	    // Loads the driver class by name; any failure here becomes a BMException with a fixed
	    // message.
	    Class.forName( databaseDriverName ).newInstance();
	    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	 }
	 catch ( Exception sqle ) 
	 {
	    sqle.printStackTrace();
	    System.out.println (sqle.getMessage());
	    throw new BMException (Fun.Convert("Ne mogu se spojiti na bazu!"));
	 }

	 // Embedded font with Cp1250 encoding, loaded from the configured path.
	 BaseFont wtimes = BaseFont.createFont( fontpath  , "Cp1250", true);
	 Font cour8   = new Font  ( wtimes,  8 ,     Font.NORMAL);

	 // više OJ ako su zadane, inače jedna trgovina
	 String[] ojList = (viseoj.length() > 0 ? viseoj : w_trgovina.trim()).split(",");
	 StringBuilder ojParams = new StringBuilder();
	 for (int i = 0; i < ojList.length; i++)
	 {
	    // One placeholder per code, so for three codes this gives "?,?,?"; the count must equal
	    // the number of setString calls in the binding loop below.
	    ojParams.append(i == 0 ? "?" : ",?");
	 }

	 // osnovica and porez are the sums of the per-rate columns. The left join keeps invoices whose
	 // partner is missing, in which case nazpart1 comes back null. The placeholders run as
	 // company, codes, invoice range, date range and year, the same order as the bindings that
	 // follow.
	 String  sql = (
	    "select "+
	    " tira.redbri, "+
	    "tira.sifpart, "+
	    "tpartner.nazpart1, "+
	    "tira.opisfak, "+
	    "tira.datfak, "+
	    "tira.datdvo, "+
	    "tira.brofak, "+
	    "tira.nulaosn, "+
	    "tira.cl15osnov + tira.kposnov + tira.t5osnov + tira.t10osnov + tira.t13osnov + tira.t23osnov + tira.t25osnov as osnovica, "+
	    "tira.cl15porez + tira.kpporez + tira.t5porez + tira.t10porez + tira.t13porez + tira.t23porez + tira.t25porez as porez, "+
	    "tira.iznos "+
	    "from tira "+ 
	    "left join tpartner on  tpartner.poduzece=tira.poduzece                              "+
	    "and tpartner.sifpart=tira.sifpart "+
	    "where tira.poduzece = ?"+
	    "   and tira.oj  in ("+ ojParams +") "+// više OJ ako su zadane, inače jedna trgovina
	    "   and tira.brofak between ? and ?"+
	    "   and tira.datfak between ? and ?"+
	    w_filter +
	    " order by  tira.brofak" 			);

	 // A scrollable result set is needed because the emptiness check calls next and then rewinds
	 // with beforeFirst.
	 PreparedStatement stmt = con.prepareStatement( sql,  ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY );

	 // p keeps the bindings in step with the variable number of codes; with three codes, the codes
	 // take 2–4, the invoice range 5–6, the dates 7–8 and the year 9.
	 int p = 1;
	 stmt.setString( p++, w_poduzece.trim() );
	 for (int i = 0; i < ojList.length; i++)
	 {
	    stmt.setString( p++, ojList[i].trim() );
	 }
	 stmt.setString( p++, w_odfakt );
	 stmt.setString( p++, w_dofakt );
	 stmt.setDate( p++, new java.sql.Date(w_datod.getTime()) );
	 stmt.setDate( p++, new java.sql.Date(w_datdo.getTime()) );
	 stmt.setString( p++, w_godina.trim() );

	 ResultSet rs = stmt.executeQuery();
	 // An empty result aborts with a message before any content is written.
	 if( rs.next()==false )
	 {
	    throw new BMException(Fun.Convert("Nema faktura\nu zadanom intervalu."));
	 }
	 rs.beforeFirst();  //vrati pokazivač unatrag nakon next
	 // The unit name is looked up only for w_trgovina, even when viseoj lists several codes;
	 // PageHead prints it.
	 w_nazivoj = citaj_oj ( w_poduzece, w_trgovina );
	 // Header for the first page; later headers come from the page breaks in red_liste and
	 // red_ukupno.
	 PageHead( args  );

	 while( rs.next() )    // za sve redove
	 {

	    w_redbri = Fun.myGetInt(     rs , "redbri" );      
	    w_sifpart = Fun.myGetInt(    rs , "sifpart" );      
	    w_nazpart = Fun.myGetString( rs , "nazpart1" );      
	    // Trimmed so that the 20-character test in red_liste measures the visible text.
	    w_opisfak = Fun.myGetString( rs , "opisfak" ).trim();  
	    w_datfak = Fun.myGetDate(   rs , "datfak" );      
	    w_datdvo = Fun.myGetDate(   rs , "datdvo" );      
	    w_brofak = Fun.myGetInt(    rs , "brofak" );      

	    w_nulaosn = Fun.myGetDouble( rs, "nulaosn"    );      
	    w_osnovica = Fun.myGetDouble( rs, "osnovica"   );      
	    w_porez = Fun.myGetDouble( rs, "porez"   );      
	    w_iznos = Fun.myGetDouble( rs, "iznos"   );      

	    // Each amount goes through Iznosi_old with the invoice date and reporting year before it
	    // is printed or summed, so the totals match the printed rows.
	    w_nulaosn  = Iznosi_old.Iznosi_old( w_nulaosn , w_datfak, w_godina_prijave);
	    w_osnovica = Iznosi_old.Iznosi_old( w_osnovica, w_datfak, w_godina_prijave);
	    w_porez    = Iznosi_old.Iznosi_old( w_porez   , w_datfak, w_godina_prijave);
	    w_iznos    = Iznosi_old.Iznosi_old( w_iznos   , w_datfak, w_godina_prijave);

	    //otiha na papir
	    red_liste(  args );

	    // Added after red_liste, which catches its own exceptions, so a row that failed to print
	    // is still counted in the totals.
	    ws_nulaosn += w_nulaosn;
	    ws_osnovica += w_osnovica;
	    ws_porez += w_porez;
	    ws_iznos += w_iznos;

	 }/* while */

	 red_ukupno(  args );


	 // Closed only on the success path; on an exception they are left to the connection close in
	 // main.
	 rs.close();
	 stmt.close();        

      }
      catch( BMException e )
      {
	 throw new BMException( e.getMessage() );
      }
      catch( Exception e )
      {
	 e.printStackTrace();
	 throw new BMException( e.getMessage() );
      }

   } //Report0

   /**
    * Single full-width column whose only border is at the bottom, so an empty instance draws a
    * horizontal rule.
    */
   private Table getTableCrta() throws BadElementException, DocumentException
   {
      Table datatable = new Table(1);
      datatable.setPadding(1);
      datatable.setSpacing(0);
      float[] headerwidths = { 100f};
      datatable.setWidths(headerwidths);
	    datatable.setWidth(100);
      datatable.setAutoFillEmptyCells( true );
      datatable.setBorder( Rectangle.BOTTOM );
      datatable.setDefaultCellBorder(Rectangle.BOTTOM);
	    datatable.setBorderWidth(0);
      datatable.setDefaultRowspan(1);
      return datatable;
   }

   /**
    * Ten columns whose widths add up to 100 percent; the column order matches red_liste,
    * red_ukupno and the column headers in PageHead, so any change here must be mirrored in
    * getTableZaglavlje1.
    */
   private Table getTable() throws BadElementException, DocumentException
   {
      Table datatable = new Table(10);
      datatable.setPadding(0);
      datatable.setSpacing(2);
      float[] headerwidths = { 5f, 10f ,6f ,21f , 8.5f , 8.5f ,  10f,  11f, 9f , 11f};
      datatable.setWidths(headerwidths);
	    datatable.setWidth(100);
      datatable.setAutoFillEmptyCells( true );
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(0);
      datatable.setDefaultRowspan(1);
      return datatable;
   }

   /**
    * Borderless full-width single column, used for each centred title line in PageHead.
    */
   private Table getTableNaslov() throws BadElementException, DocumentException
   {
      Table datatable = new Table(1);
      datatable.setPadding(1);
      datatable.setSpacing(0);
      float[] headerwidths = { 100f};
      datatable.setWidths(headerwidths);
	    datatable.setWidth(100);
      datatable.setAutoFillEmptyCells( true );
	    datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(0);
      datatable.setDefaultRowspan(1);
      return datatable;
   }

   /**
    * Same widths as getTable so the headings sit above the data columns, with 0.1-point lines at
    * the top and bottom.
    */
   private Table getTableZaglavlje1() throws BadElementException, DocumentException
   {
      Table datatable = new Table(10);
      datatable.setPadding(0);
      datatable.setSpacing(2);
      float[] headerwidths = { 5f, 10f ,6f ,21f , 8.5f , 8.5f ,  10f,  11f, 9f , 11f};
      datatable.setWidths(headerwidths);
	    datatable.setWidth(100);
      datatable.setAutoFillEmptyCells( true );
      datatable.setBorderWidth( (float) 0.1);
      datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM );
      datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
      datatable.setDefaultRowspan(1);
      return datatable;
   }

   /**
    * Prints one invoice as its own table, checking whether it fits before adding it. Any exception
    * is printed and that row is skipped, while Report0 still adds its amounts to the totals.
    */
   private void red_liste(  String[] args  )
   {
      try
      {


	 // The font is loaded again on every row call.
	 BaseFont wtimes = BaseFont.createFont( fontpath  , "Cp1250", true);
	 Font cour9   = new Font  ( wtimes, 9 ,     Font.NORMAL);

	 // Groups thousands and keeps two decimals, so 1234567.5 prints as 1,234,567.50, with the
	 // separators taken from the default locale.
	 DecimalFormat f_iznos   = new DecimalFormat("###,###,###,##0.00");

	 Table datatable = getTable();

	 Cell cell = null;

	 String sopis = w_opisfak;

	 //- Broj fakture
	 cell = new Cell(new Phrase(""+w_brofak, cour9));
	 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT );
	 cell.setLeading(8);
	 datatable.addCell(cell);

	 //Opis fakture - dugi opis ide u zaseban red
	 if (sopis.length() > 20)
	 {cell = new Cell(new Phrase("", cour9));
	 }else
	 {cell = new Cell(new Phrase(sopis, cour9));
	 }
	 // A description longer than 20 characters leaves this cell blank and is printed in a second
	 // row instead; one of 25 characters gives an empty column 2.
	 cell.setHorizontalAlignment(Cell.ALIGN_LEFT );
	 cell.setLeading(8);
	 datatable.addCell(cell);
		
	 //- Šifra partnera
	 cell = new Cell(new Phrase(""+w_sifpart, cour9));
	 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT );
	 cell.setLeading(8);
	 datatable.addCell(cell);
		
	 //Naziv partnera
	 cell = new Cell(new Phrase(Fun.Convert(w_nazpart.trim()),cour9));
	 // Partner names pass through Fun.Convert; a null name from the left join would fail at trim
	 // and drop the row.
	 cell.setHorizontalAlignment(Cell.ALIGN_LEFT );
	 cell.setLeading(8);
	 datatable.addCell(cell);

	 //Datum fakture
	 cell = new Cell(new Phrase(Fun.FormatDate(w_datfak),cour9));
	 cell.setHorizontalAlignment(Cell.ALIGN_CENTER );
	 cell.setLeading(8);
	 datatable.addCell(cell);

	 //Datum DVO
	 cell = new Cell(new Phrase(Fun.FormatDate(w_datdvo),cour9));
	 cell.setHorizontalAlignment(Cell.ALIGN_CENTER );
	 cell.setLeading(8);
	 datatable.addCell(cell);

	 //Osnovica 0%
	 cell = new Cell(new Phrase( f_iznos.format(w_nulaosn) ,cour9));
	 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT );
	 cell.setLeading(8);
	 datatable.addCell(cell);

	 //Osnovica
	 cell = new Cell(new Phrase(f_iznos.format(w_osnovica),cour9));
	 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT );
	 cell.setLeading(8);
	 datatable.addCell(cell);

	 //- Porez
	 cell = new Cell(new Phrase(f_iznos.format(w_porez),cour9));
	 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT );
	 cell.setLeading(8);
	 datatable.addCell(cell);
		
	 // - Iznos
	 cell = new Cell(new Phrase(f_iznos.format(w_iznos),cour9));
	 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT );
	 cell.setLeading(8);
	 datatable.addCell(cell);

         /*#######OPIS#################################################################*/

	 if (sopis.length() > 20)
	 {
	    // Second row: an empty cell under the invoice number, then the description spanning 8
	    // columns; the tenth cell is supplied by auto-fill.
	    cell = new Cell(new Phrase("", cour9));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT );
	    cell.setLeading(8);
	    datatable.addCell(cell);

	    cell = new Cell(new Phrase(sopis, cour9));
	    cell.setHorizontalAlignment(Cell.ALIGN_LEFT );
	    cell.setColspan(8);
	    cell.setLeading(8);
	    datatable.addCell(cell);
	 }

	 // The whole table, including any second description row, is checked against the space left
	 // with a 15-point margin; if it does not fit, the row moves to a new page after a fresh
	 // header.
	 if( !writer.fitsPage( datatable, 15f )  ) // autoamtvski prelazak STRANE
	 {
	    document.newPage();

	    PageHead( args  );
	 }

	 document.add(datatable);

      }
      catch (Exception e) 
      {
	 e.printStackTrace();
      }
   }

   /**
    * Prints the totals row: a label spanning the first 6 columns, then the four ws_ sums under the
    * last four columns (6 + 4 = 10). Exceptions are only printed.
    */
   private void red_ukupno(  String[] args  )
   {
      try
      {

	 BaseFont wtimes = BaseFont.createFont( fontpath  , "Cp1250", true);
	 Font cour8   = new Font  ( wtimes,  8 ,     Font.NORMAL);
	 Font cour4b   = new Font  ( wtimes,  4 ,     Font.BOLD);
	 Font cour9b   = new Font  ( wtimes,  9 ,     Font.BOLD);
	 Font cour10b  = new Font  ( wtimes, 12 ,     Font.BOLD);

	 DecimalFormat f_iznos   = new DecimalFormat("###,###,###,##0.00");

	 /*
	  * Data Table
	  */

	 Table zagtable1  = getTable();

	 // The label uses the 12-point bold font.
	 Phrase pl = new Phrase ( Fun.Convert("Ukupno za interval :"), cour10b);
	 pl.setLeading(13.5f);
	 Cell  cellz2 = new  Cell ( pl );
	 cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT );
	 cellz2.setColspan(6);
	 cellz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM );
	 zagtable1.addCell(cellz2);

	 cellz2  = new  Cell ( new Phrase ( f_iznos.format ( ws_nulaosn )  , cour9b));
	 cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT );
	 cellz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM );
	 zagtable1.addCell(cellz2);

	 cellz2  = new  Cell ( new Phrase ( f_iznos.format ( ws_osnovica )  , cour9b));
	 cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT );
	 cellz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM );
	 zagtable1.addCell(cellz2);

	 cellz2  = new  Cell ( new Phrase ( f_iznos.format ( ws_porez )  , cour9b));
	 cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT );
	 cellz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM );
	 zagtable1.addCell(cellz2);

	 cellz2  = new  Cell ( new Phrase ( f_iznos.format ( ws_iznos )  , cour9b));
	 cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT );
	 cellz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM );
	 zagtable1.addCell(cellz2);


	 // Uses a smaller 5-point margin than the data rows when deciding on a page break.
	 if( !writer.fitsPage( zagtable1, 5f )  ) // autoamtvski prelazak STRANE
	 {      
	    document.newPage();
	    PageHead( args  );
	 }
	 document.add(zagtable1);

      }
      catch (Exception e) 
      {
	 e.printStackTrace();
      }
   }


   /**
    * Returns the name of the org unit at level 10. A missing unit gives an explanatory text
    * instead of an error, and a query failure becomes a BMException. Requires con to be open.
    */
   public String citaj_oj(String poduzece,String oj) throws BMException
   {
      String nazoj = "";
      try  {

	 String sql = 
	    ("select "+
	     "nazorgj "+
	     " from torgjed "+
	     " where poduzece = ?"+
	     " and   nivoorg  = 10"+
	     " and   siforgj  = ?");
	 PreparedStatement stmt_read = con.prepareStatement( sql );
	 stmt_read.setString( 1, poduzece.trim() );
	 stmt_read.setString( 2, oj.trim() );
	 ResultSet rs   = stmt_read.executeQuery();

	 if( rs.next()==true )
	 {     
	    try
	    {
	       nazoj   = Fun.myGetString  ( rs ,"nazorgj" );         
	    }
	    catch ( Exception sqle ) 
	    {
	       // If reading the column fails, the exception message itself becomes the returned name.
	       nazoj    = sqle.getMessage() ;
	    }
	 }
	 else
	 {
	    nazoj    = Fun.Convert("Ne postoji OJ "+oj+" za nivo 10");
	 }

	 rs.close();
	 stmt_read.close();

	 return nazoj;
      }
      catch ( Exception sqle )
      {
	 sqle.printStackTrace();
	 System.out.println (sqle.getMessage());

	 throw new BMException ( sqle.getMessage() );
      }
   }

   /**
    * Writes the page header: the unit name and today's date, the titles, both ranges, a note about
    * the year filter and the column headings. It runs for the first page and after each forced
    * page break, and it only prints its exceptions, so a failed header does not stop the report.
    */
   private void PageHead ( String[] args )
   {
      try
      {
	 BaseFont wtimes = BaseFont.createFont( fontpath  , "Cp1250", true);

	 Font cour4b   = new Font  ( wtimes,  4 ,     Font.BOLD);
	 Font cour9b   = new Font  ( wtimes,  9 ,     Font.BOLD);      
	 Font cour10   = new Font  ( wtimes, 10 ,     Font.NORMAL);      
	 Font cour10b  = new Font  ( wtimes, 10 ,     Font.BOLD);      
	 Font cour_naslov_b  = new Font  ( wtimes, 14 ,     Font.BOLD);

	 Table table = getTable();
	 Cell cellnaslov;

	 // Header 
	 cellnaslov = new Cell(new Phrase(w_nazivoj, cour9b));
	 cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
	 cellnaslov.setColspan(6);
	 cellnaslov.setLeading(10);
	 table.addCell(cellnaslov);
			
	 // The generation date, not a report parameter.
	 cellnaslov = new Cell(new Phrase(Fun.FormatDate(new Date(), "dd.MM.yyyy"), cour9b));
	 cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	 cellnaslov.setColspan(4);
	 cellnaslov.setLeading(10);
	 table.addCell(cellnaslov);
	 document.add(table);

	 /////NASLOVI

	 Table tablenaslov = getTableNaslov();
	 cellnaslov = new Cell( new Phrase( Fun.Convert("Rekapitulacija faktura"), cour_naslov_b));
	 cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER );
	 tablenaslov.addCell(cellnaslov);
	 document.add(tablenaslov);

	 tablenaslov = getTableNaslov();
	 cellnaslov = new Cell( new Phrase( Fun.Convert("Sort po broju fakture"), cour10));
	 cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER );
	 cellnaslov.setLeading(8);
	 tablenaslov.addCell(cellnaslov);
	 document.add(tablenaslov);

	 //prevedi datum za korisnika
	 String ddd  = args[ 8].trim();
	 String dday     = ddd.substring( 0,  2);
	 String dmonth   = ddd.substring( 3,  5);
	 String dyear    = ddd.substring( 6   );
	 String ddd_1  = args[ 9].trim();
	 String dday_1     = ddd_1.substring( 0,  2);
	 String dmonth_1   = ddd_1.substring( 3,  5);
	 String dyear_1    = ddd_1.substring( 6   );

	 tablenaslov = getTableNaslov();
	 // Rebuilds the range from the same positional pieces as Report0, so what is shown is the text
	 // as entered rather than the parsed dates.
	 cellnaslov = new Cell( new Phrase( Fun.Convert("Od datuma  "+dday+"."+dmonth+"."+dyear+"."+" do  "+dday_1+"."+dmonth_1+"."+dyear_1+".") , cour10));
	 cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER );
	 cellnaslov.setLeading(8);
	 tablenaslov.addCell(cellnaslov);
	 document.add(tablenaslov);

	 tablenaslov = getTableNaslov();
	 cellnaslov = new Cell( new Phrase( Fun.Convert("Od broja " + w_odfakt + " do " + w_dofakt ), cour10));
	 cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER );
	 cellnaslov.setLeading(8);
	 tablenaslov.addCell(cellnaslov);
	 document.add(tablenaslov);

	 tablenaslov = getTableNaslov();
	 String w_tekuca_godina = args[10];
	 String napomena = "";
	 // Same args[10] test as the query filter, so the note always matches the rows selected.
	 if ( w_tekuca_godina.compareTo( "1" ) == 0 )
	 {
	    napomena = "Podaci iz godine prijave";
	 }
	 else
	 {
	    napomena = "Podaci iz svih godina";
	 }
	 // The list is shown exactly as passed in args[13].
	 if(viseoj.length()>0){
	    napomena += ", za OJ ("+viseoj+")"; 
	 }
	 cellnaslov = new Cell( new Phrase( napomena, cour10));
	 cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER );
	 cellnaslov.setLeading(8);
	 tablenaslov.addCell(cellnaslov);
	 document.add(tablenaslov);

	 //Header 
	 Table zagtable1  = getTableZaglavlje1();

	 Cell cellz = null;
	 cellz = new Cell(new Phrase(" ", cour10b));

	 //- Broj fakture
	 cellz = new Cell(new Phrase(Fun.Convert("Fakt."), cour9b));
	 cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT );
	 zagtable1.addCell(cellz);

	 //- Opis 
	 cellz = new Cell(new Phrase(Fun.Convert("Opis"), cour9b));
	 cellz.setHorizontalAlignment(Cell.ALIGN_LEFT );
	 zagtable1.addCell(cellz);

	 //- Šifra partnera
	 cellz = new Cell(new Phrase(Fun.Convert("[ifra"), cour9b));
	 cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT );
	 zagtable1.addCell(cellz);

	 //- Naziv partnera
	 cellz = new Cell(new Phrase(Fun.Convert("Naziv partnera"), cour9b));
	 cellz.setHorizontalAlignment(Cell.ALIGN_LEFT );
	 zagtable1.addCell(cellz);

	 //- Datum fakture
	 cellz = new Cell(new Phrase(Fun.Convert("Dat.Fak"), cour9b));
	 cellz.setHorizontalAlignment(Cell.ALIGN_CENTER );
	 zagtable1.addCell(cellz);

	 //- Datum DVO
	 cellz = new Cell(new Phrase(Fun.Convert("Dat.DVO"), cour9b));
	 cellz.setHorizontalAlignment(Cell.ALIGN_CENTER );
	 zagtable1.addCell(cellz);

	 //- Osnov.0%
	 cellz = new Cell(new Phrase(Fun.Convert("Osnovica 0%"), cour9b));
	 cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT );
	 zagtable1.addCell(cellz);

	 //- Osnovica
	 cellz = new Cell(new Phrase(Fun.Convert("Osnovica"), cour9b));
	 cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT );
	 zagtable1.addCell(cellz);

	 //- Porez
	 cellz = new Cell(new Phrase(Fun.Convert("Porez"), cour9b));
	 cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT );
	 zagtable1.addCell(cellz);

	 //- Iznos
	 cellz = new Cell(new Phrase(Fun.Convert("Iznos"), cour9b));
	 cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT );
	 zagtable1.addCell(cellz);

	 document.add(zagtable1);

      }
      catch (Exception e) 
      {
	 e.printStackTrace();
      }
   }

   /**
    * Page footer: a small mark at the bottom left and "Strana N / " at the bottom right, followed
    * by a template that receives the total page count only at close. cb, template and bf are set
    * in onOpenDocument, where font errors are swallowed, leaving them null for the later events.
    */
   private class MyPageEvents extends PdfPageEventHelper  
   {
      PdfContentByte cb;
      PdfTemplate template;
      BaseFont bf = null;

      public void onOpenDocument(PdfWriter writer, Document document)   
      {          

	 try   
	 {
	    bf = BaseFont.createFont("Helvetica", "Cp1252", false);  
	    cb = writer.getDirectContent();             
	    // One 50×50 template is placed on every page, and its content is written once at close, so
	    // every page shows the same final total.
	    template = cb.createTemplate(50, 50);                 

	 }
	 catch (DocumentException de) {}
	 catch (IOException ioe) {}    
      }

      public void onEndPage(PdfWriter writer, Document document)   
      {     
	 cb.beginText();  

	 String potpis   = "Acme Software";
	 cb.setFontAndSize(bf, 4);       
	 // 4-point text centred on x 24, y 14, near the bottom-left corner.
	 cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24 , 14, 0);   


	 int pageN = writer.getPageNumber();   
	 String text = "Strana" + "   " + pageN + "  " + "/" + "  ";     
	 cb.setFontAndSize(bf, 8);     
	 // Right-aligned so it ends at x 534, where the template is placed, so the total appears just
	 // after the slash.
	 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text,  534 , 18, 0);           
	 cb.endText();     
	 // ukupan broj stranica upisuje se u predložak na kraju dokumenta
	 cb.addTemplate(template, 534, 18);    
      }        

      public void onCloseDocument(PdfWriter writer, Document document)                     
      {         
	 template.beginText();          
	 template.setFontAndSize(bf, 8);    
	 // At close the writer's page number is one past the last finished page, hence the minus 1;
	 // after 3 pages it reports 4 and 3 is shown.
	 template.showText(String.valueOf(writer.getPageNumber()-1) );           
	 template.endText();     
      }  
   }
}
