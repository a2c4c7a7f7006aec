/*
 * Builds an A4 PDF list of invoice rows from a database, grouped by indicator, with a subtotal row
 * after each group and a grand total at the end. main reads settings from the ini options, opens
 * the document on a temporary file, runs Report0 and hands the finished path to Fun.run. Report0
 * runs one parameterised query, draws the logo and turns each row into an eight-column table,
 * calling the group header and subtotal helpers whenever the indicator changes. The document,
 * writer, connection and the prvi_prolaz flag are fields shared by these methods, and every table
 * comes from getTable or getTableNaslov.
 */
package hr.obradex.li.li04p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

/**
 * Holds all report state in instance fields, so one instance produces one PDF; main is an instance
 * method and must be called on an object.
 */
public class Li04p19_1  {                                    


 /**
  * Created and opened in main; Report0 and the helpers only add to it, so none of them may run
  * before main opens it.
  */
 Document document = null;
 /**
  * Bound to document in main; its direct content carries the logo and its fitsPage decides every
  * page break.
  */
 PdfWriter writer;

 public String databaseDirectory = "";
 public String sNameOfPdf="";
 public String acrobatpath="";
 public String pdfDirectory="";
 public String dbDriver="";
 public String dbUrl="";
 public String dbUser="";
 public String dbPassword="";
 public String dateFormat="dd/MM/yyyy";
 public String logoFile="";
 public String logoX="";
 public String logoY="";
 public String logoposX="";
 public String logoposY="";
 public String logoposXr="";
 public String logoposYr="";
 public String logoOfset="";
 private String fontpath="";
 /**
  * Vertical offset given to every title table from getTableNaslov, parsed from logoOfset in main.
  */
 public float F_logoOfset=0;

 public  Connection con;

 /**
  * Used both as the fixed part of the fallback output name and as the temp file prefix.
  */
 public String naziv_liste="Lista_faktura_po_indikatoru II";
 

 /**
  * The seven fields from here are set from args[0] to args[6], first in main and again in Report0;
  * w_poduzece, w_trgovina and w_godina are the ones bound into the query.
  */
 public  String w_poduzece="0" ;
 public  String w_nivo="0";
 public  String w_skladiste="0";
 public  String w_trgovina="0";
 public  String w_godina="0";
 public  String w_status="0";
 public  String w_operater="0";


 // globalne varijable
 String windikod="";
 /**
  * windikod and windikdo come from args[7] and args[8]; they are the between limits for t1.indik
  * and are also printed in the page title.
  */
 String windikdo="";
 /**
  * Dates from args[9] and args[10] are bound as they are to to_date with the 'dd-MM-yyyy' mask,
  * while PageHead shows them with the configured separator replaced by a dash.
  */
 String wdatumod="";
 String wdatumdo="";
 /**
  * When "1", each new indicator group starts on a fresh page with the logo and page head.
  */
 String wskok="";
 /**
  * When "1", the query keeps only rows of year w_godina; any other value keeps all years up to it.
  */
 String w_tekuca_godina="";
 /**
  * When "1", rows inside a group are ordered by invoice date before the redbru number.
  */
 String w_sort="";
 /**
  * w_filter and w_order_by are chosen on each Report0 call from w_tekuca_godina and w_sort and
  * appended to the SQL text.
  */
 String w_filter="";
 String w_order_by="";



  /**
   * Read and cleared only by PageHead, so the first page head keeps the title offset below the
   * logo; Report0 has its own local of the same name for group breaks.
   */
  private boolean prvi_prolaz=true; // oznaka prvog ispisa zaglavlja stranice



/**
 * Needs at least seven args here, fewer throws before any file is made; Report0 then reads
 * fourteen.
 */
public void   main(String[] args) {



    w_poduzece=args[0];  
    w_nivo=args[1]; 
    w_skladiste=args[2]; 
    w_trgovina=args[3]; 
    w_godina=args[4]; 
    w_status=args[5]; 
    w_operater=args[6]; 

  try {
        // A failure to load is only printed, and execution continues to the option reads below.
        IniXml.IniXml();              // Get access to ini file

     } catch (Exception ep) {
        ep.printStackTrace();

     }

// inicijalizacija varijabli

  databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");

  pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");

  acrobatpath=IniXml.opcije.get("acrobatpath","N/A");

  dbDriver=IniXml.opcije.get("dbDriver","N/A");

  dbUrl=IniXml.opcije.get("dbUrl","N/A");

  dbUser=IniXml.opcije.get("dbUser","N/A");

  dbPassword=IniXml.opcije.get("dbPassword","N/A");;

  dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");

  fontpath=IniXml.opcije.get("fontpath","N/A");




   // Fallback name, kept only if creating the temporary file below fails.
   sNameOfPdf=pdfDirectory +naziv_liste+".pdf";

     File pdffile3=new File(pdfDirectory);  // direktorij za spremanje pdf

     File pdffile1=new File(naziv_liste);

    try {
      // createTempFile puts a generated unique part between the prefix and ".pdf", so repeated
      // runs write separate files in pdfDirectory; if the file cannot be created, the fallback
      // name above stays.
      pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
      // The canonical path is both the PdfWriter target and the path later passed to Fun.run.
      sNameOfPdf=pdffile1.getCanonicalPath();     // Get Name of temporary print file
   } catch(Exception  sqle) {
     sqle.printStackTrace();
     System.out.println (sqle.getMessage());
   }


     // Logo settings are kept as text; Report0 parses size and position and keeps built-in
     // defaults where parsing fails.
     logoFile=IniXml.opcije.get("logoFile","N/A");
     logoX=IniXml.opcije.get("logoX","N/A");
     logoY=IniXml.opcije.get("logoY","N/A");
     logoposX=IniXml.opcije.get("logoposX","N/A");
     logoposY=IniXml.opcije.get("logoposY","N/A");
     logoposXr=IniXml.opcije.get("logoposXr","N/A");
     logoposYr=IniXml.opcije.get("logoposYr","N/A");
     logoOfset=IniXml.opcije.get("logoOfset","N/A");
     // Parsed outside any try, so a logoOfset that comes back as "N/A" throws
     // NumberFormatException out of main before the document is created.
     F_logoOfset=Float.parseFloat(logoOfset);

      



  try {

    // A4 with 26-point left and right margins and 25-point top and bottom margins.
    document = new Document(PageSize.A4, 26, 26, 25, 25); 

    // The writer and the metadata below must be set before document.open for them to take effect.
    writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

    Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();

    writer.setPageEvent(events);

    document.addAuthor("Example Soft");

    document.addCreator("Li.java ver. 1.00");

    document.addSubject("Listanje faktura po indikatoru ");
    
    // Report0 writes into the open document, so open must come before it and close after it.
    document.open();

    Report0(args);

    document.close();

     try {
           // The connection is opened inside Report0 and is closed here, or in the catch below
           // when Report0 fails.
           con.close();
        } catch(Exception sqle) {
          sqle.printStackTrace();
          System.out.println (sqle.getMessage());
          }

       String [] ppp={sNameOfPdf}; 

       Fun.run(ppp); 

  } catch (Exception e) {
         e.printStackTrace();
         // Any exception from Report0, including the RuntimeException it wraps, lands here, so
         // Fun.run is not called for a failed report; con may be null if connecting failed, which
         // the empty catch absorbs.
         try { con.close(); } catch (Exception ex) { }

      }

   }


/**
 * Runs the whole report into the already open document: reads fourteen arguments, builds and runs
 * the query, then writes rows as per-group tables with subtotals and a grand total. Any exception
 * is printed and rethrown as RuntimeException for main.
 */
private void Report0(String[] args) {

    try {

      // preuzmi parametre Trgovina od Datuma do i ostalo

    w_poduzece=args[0];  
    w_nivo=args[1]; 
    w_skladiste=args[2]; 
    w_trgovina=args[3]; 
    w_godina=args[4]; 
    w_status=args[5]; 
    w_operater=args[6]; 
    // args[7] to args[13] are report options: indicator range, date range, page-skip flag, year
    // scope and sort flag.
    windikod=args[7];
    windikdo=args[8];
    wdatumod=args[9];
    wdatumdo=args[10];
    wskok=args[11];
    w_tekuca_godina=args[12];
    w_sort=args[13];

    w_filter="";
    w_order_by="";
  
    // Both branches add exactly one placeholder, so the query always has seven parameters and
    // w_godina is always bound as the seventh.
    if  (w_tekuca_godina.compareTo("1")==0){  // filtiraj po tekucoj godini
                w_filter= " and t1.godina = ?";
                    } else {  // sve godine do zadane godine
                       w_filter= " and t1.godina <= ?" ;
             }

  // Both orders start with indik, which the group-break loop below depends on: rows of one
  // indicator must arrive together.
  if  (w_sort.compareTo("1")==0){  // order by datumu racuna
                w_order_by= " order by t1.indik  ,           t1.datfak   ,           t1.redbru     ";

           } else {
                w_order_by= " order by t1.indik  ,           t1.redbru     ";
           } 

    String strsql="";
    //     konektiraj se na bazu
    try {
         String databaseDriverName = dbDriver;  
         // Loads the driver class named in the ini file before DriverManager opens the connection.
         Class.forName(databaseDriverName).newInstance();
         // If connecting fails, the error is only printed and con keeps its earlier value, so
         // prepareStatement below fails and the report aborts through the outer catch.
         con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
     } catch(Exception sqle) {
         sqle.printStackTrace();
         System.out.println (sqle.getMessage());
         }

    // Cp1250 with the font embedded covers the Central European letters in the labels, such as Š;
    // each helper loads the same font file again.
    BaseFont wtimes = BaseFont.createFont (fontpath, "Cp1250", BaseFont.EMBEDDED);

    Font cour10 = new Font(wtimes, 8 , Font.NORMAL);


    // Direct content places the logo at absolute page coordinates, outside the flow of tables.
    PdfContentByte cb= writer.getDirectContent();



     // Defaults kept when ini values do not parse; the parses run in order, so one failure keeps
     // the defaults for that value and the ones after it. E.g. logoX 120 and logoY "N/A" give
     // width 120, height 50, position 400, 790.
     float logoScaleWidth= 100.0f;
     float logoScaleHeight= 50.0f;
     float logoPosX = 400.0f;
     float logoPosY = 790.0f;

      try {
           logoScaleWidth= Float.parseFloat(logoX);
           logoScaleHeight= Float.parseFloat(logoY);
           logoPosX = Float.parseFloat(logoposX);
           logoPosY = Float.parseFloat(logoposY);   
         } catch (Exception e) {
                e.printStackTrace();
         } 


    // scaleToFit keeps the aspect ratio inside the box: a 400 by 100 image in a 100 by 50 box
    // becomes 100 by 25.
    Image jpeg = Image.getInstance(logoFile);
    jpeg.scaleToFit(logoScaleWidth,logoScaleHeight);

    // The six numbers form a transform with scaled width and height on the diagonal, putting the
    // image's lower-left corner at logoPosX, logoPosY.
    cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosX, logoPosY); 

     
    // The left join keeps invoices with no matching partner, whose nazpart1 then comes back null;
    // to_char returns datfak as dd-MM-yyyy text, so it is printed unchanged.
    strsql = "select t1.redbru   ,        t1.opis     ,        t1.indik  ,          t1.sifpart ,"   
           + "        t2.nazpart1 ,"
           + "        to_char(t1.datfak,'dd-MM-yyyy') as datfak,"
           + "       to_char(t1.datdvo,'dd-MM-yyyy') as datdvo," 
           + "       t1.iznospl,"         
           + "        t1.osnov,          t1.osnov10    "
           + " from tufa t1 left join tpartner t2 on                                                                  "
           + "       t1.poduzece  = t2.poduzece and                                      "
           + "       t1.sifpart   = t2.sifpart                                           "
           + "  where t1.poduzece  = ? and "
           + "        t1.oj        = ? and "
           + "        t1.datfak    between to_date(?,'dd-MM-yyyy')  and "
           + "                             to_date(?,'dd-MM-yyyy')  and "
           + "        t1.indik   between ? and ?"
           + w_filter
           + w_order_by
           ;

   // Parameters follow placeholder order: company, oj from w_trgovina, date from, date to,
   // indicator from, indicator to, then the year placeholder added by w_filter.
   PreparedStatement stmt = con.prepareStatement (strsql);
   stmt.setString(1, w_poduzece);
   stmt.setString(2, w_trgovina);
   stmt.setString(3, wdatumod);
   stmt.setString(4, wdatumdo);
   stmt.setString(5, windikod);
   stmt.setString(6, windikdo);
   stmt.setString(7, w_godina);

   ResultSet rs = stmt.executeQuery ();

   int w_brufa=0;
   String w_opis="";
   int w_indik=0;
   int w_sifpart=0;
   String w_nazpart="";
   String w_datfak="";
   double w_iznos=0.0;
   double w_osnov=0.0;
   double w_osnov10=0.0;

   // t_ totals restart at each indicator change; s_ totals run over all rows and feed the
   // Sveukupno line.
   double t_iznos=0.0;  // ukupno po indikatoru
   double s_iznos=0.0;  // sveukupni iznos
   double t_osnov=0.0;  // ukupno po indikatoru
   double s_osnov=0.0;  // sveukupni iznos
   double t_osnov10=0.0;  // ukupno po indikatoru
   double s_osnov10=0.0;  // sveukupni iznos


   // At least one integer digit and exactly two decimals, with the default locale's symbols: 0.5
   // prints as 0.50 and 1234567.891 as 1,234,567.89 in an English locale.
   DecimalFormat fiznos = new DecimalFormat( "###,###,##0.00" );
   // First page head; it clears the field prvi_prolaz, so later heads in this run count as
   // continuation pages.
   PageHead(); 
   Cell cell=null;             
   Table datatable=null;
   // Starting value for the group key before any row has been read.
   int old_indik=999;   // prethodni indikator
   // Local flag, separate from the field of the same name read by PageHead; it marks that no group
   // header has been written yet.
   boolean prvi_prolaz=true;
 
    // Control break over rows sorted by indik: a change closes the old group with its subtotal and
    // opens the new one before the current row is added.
    while  (rs.next()) {

     w_brufa=Fun.myGetInt(rs, "redbru");
     w_opis=Fun.myGetString(rs, "opis");
     w_indik=Fun.myGetInt(rs, "indik");
     w_sifpart=Fun.myGetInt(rs, "sifpart");
     w_nazpart=Fun.myGetString(rs,"nazpart1");
     w_datfak=Fun.myGetString(rs,"datfak");
     w_iznos=Fun.myGetDouble(rs,"iznospl");
     w_osnov=Fun.myGetDouble(rs,"osnov");
     w_osnov10=Fun.myGetDouble(rs,"osnov10");

  // Kljuc preloma do sada je proslijedeni indikator
     if (w_indik != old_indik) {  // indikator se promijenio !!!

		     // The first group has no earlier subtotal to print, so only its header is written.
		     if (prvi_prolaz){        // ako je tvoj prvi prolaz onda ispisi zaglavlje
	  		ispisi_zaglavlje_novi_indik (w_indik); // kljuc za prelom						
		        	old_indik=w_indik;      // upamti za jedan prolaz unazad da zmognes ispisati ukupno
		        prvi_prolaz=false;
                     } else {           // nije prvi prolaz, napravi prijelom kljuca
		       	// Printed before the counters are reset below, so it carries the sums of the
		       	// previous indicator.
		       	ispisi_ukupno_stari_indik(t_iznos,t_osnov,t_osnov10);

	 	        // With the skip flag on, the new group starts a new page, and the logo is drawn
	 	        // again since direct-content drawing belongs to one page.
	 	        if (wskok.compareTo("1")==0){  // ispisuj svaki indikator na novoj strani
                              document.newPage(); // ako ispisujes na novoj strani ispisi header !!
                             
                                jpeg = Image.getInstance(logoFile);
                                jpeg.scaleToFit(logoScaleWidth,logoScaleHeight);

                                cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosX, logoPosY); 


                              // wskok is "1" here, so PageHead keeps the title offset below the
                              // redrawn logo.
                              PageHead();
                              
	              } 
                             
		      // Written after any page change so the header opens the group on the page where its
		      // rows begin.
		      ispisi_zaglavlje_novi_indik (w_indik); //  kljuc za prelom						
		      old_indik=w_indik;
                     
                     // Reset before the current row is summed below, so this row counts toward the
                     // new group.
                     t_iznos=0;
                     t_osnov=0;
                     t_osnov10=0;
                    }

     }



      t_iznos=t_iznos+w_iznos;
      s_iznos=s_iznos+w_iznos;

      t_osnov=t_osnov+w_osnov;
      s_osnov=s_osnov+w_osnov;

      t_osnov10=t_osnov10+w_osnov10;
      s_osnov10=s_osnov10+w_osnov10;

      // Each row is its own one-row table from getTable, so fitsPage can test and break pages row
      // by row.
      datatable = getTable();

       datatable.setOffset(0f);

      // Eight cells, one per getTable column, in heading order: number, description, partner code,
      // partner name, date, amount and the two base columns.
      cell = new Cell(new Phrase(w_brufa+"",cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
      datatable.addCell(cell);  

      cell = new Cell(new Phrase(w_opis.trim(),cour10));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
      datatable.addCell(cell);  

      cell = new Cell(new Phrase(w_sifpart+"",cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
      datatable.addCell(cell);  

      cell = new Cell(new Phrase(w_nazpart.trim(),cour10));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
      datatable.addCell(cell);  

      cell = new Cell(new Phrase(w_datfak,cour10));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
      datatable.addCell(cell);  

      cell = new Cell(new Phrase (fiznos.format(w_iznos),cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
      datatable.addCell(cell);  

      cell = new Cell(new Phrase (fiznos.format(w_osnov),cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
      datatable.addCell(cell);  

      cell = new Cell(new Phrase (fiznos.format(w_osnov10),cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
      datatable.addCell(cell);  

   
 

      // Tests the row against the page with a 15-point margin; if it would not fit, a new page is
      // started and PageHead repeats title and headings before the row is added.
      if (!writer.fitsPage(datatable,15)) {  // ako red ne stane na stranicu
          		                     // onda napravi novu stranicu i ispisi header
	 document.newPage();
         PageHead();
      }

     document.add(datatable);           


  }

    // obavezno ispisi ukupno za zadnji indikator

		       	ispisi_ukupno_stari_indik(t_iznos,t_osnov,t_osnov10);

      // Ispis sveukupno

	       datatable = getTable();

	       // The last group's subtotal was written just above; with no rows at all, that line and
	       // this grand total still print, both as 0.00.
	       datatable.setOffset(5f);

	       // Label spans five columns so the three sums fall under Iznos and the two base columns,
	       // filling all eight.
	       cell = new Cell(new Phrase("Sveukupno :",cour10));
	       cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
	       cell.setColspan(5);
	       datatable.addCell(cell);  
      	
     	      cell = new Cell(new Phrase (fiznos.format(s_iznos),cour10));
	      cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
	      datatable.addCell(cell);  

     	      cell = new Cell(new Phrase (fiznos.format(s_osnov),cour10));
	      cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
	      datatable.addCell(cell);  

     	      cell = new Cell(new Phrase (fiznos.format(s_osnov10),cour10));
	      cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
	      datatable.addCell(cell);  


	      if (!writer.fitsPage(datatable,15)) {  // ako red ne stane na stranicu
          		                     // onda napravi novu stranicu i ispisi header
		document.newPage();
	        PageHead();
	      }

	     document.add(datatable);           





    // Reached only on success; on an exception the catch below ends the method and main closes the
    // connection.
    rs.close ();
    stmt.close ();

 } catch(Exception e) {
     e.printStackTrace();
     // Wrapped as unchecked so main's catch receives it and skips document.close and Fun.run.
     throw new RuntimeException(e);
 }

}



/**
 * Layout shared by the heading row, data rows, group headers and all total rows, so their columns
 * align; setWidths takes relative values, here summing to 100.
 */
private Table getTable() throws BadElementException, DocumentException {
   Table datatable = new Table(8);
   datatable.setPadding(0);                //Set uniform padding space around cell
   datatable.setSpacing(2.5f);               //Set uniform spacing space between cells
   float[] headerwidths = {4,20,6,25,10,13,11,11}; // percentage
   datatable.setWidths(headerwidths);
   // 105 percent of the width between the margins, so the table is wider than the text area.
   datatable.setWidth(105); // percentage
   // Rows with fewer cells, such as the six-column group header, get the remaining columns filled
   // with empty cells.
   datatable.setAutoFillEmptyCells(true);
   datatable.setBorderWidth(0);
   // No borders by default; headings and totals set a border on each of their own cells.
   datatable.setDefaultCellBorder(0);
   datatable.setDefaultRowspan(1);
    
    return  datatable;
}


/**
 * Single full-width column for title lines; each table starts with the F_logoOfset offset, which
 * PageHead may change before adding it.
 */
private Table getTableNaslov() throws BadElementException, DocumentException {
   Table datatable = new Table(1);
   datatable.setPadding(1);                //Set uniform padding space around cell
   datatable.setSpacing(0f);               //Set uniform spacing space between cells
   datatable.setOffset(F_logoOfset);
   float[] headerwidths = {100}; // percentage
   datatable.setWidths(headerwidths);
   datatable.setWidth(100); // percentage
   datatable.setAutoFillEmptyCells(true);
   datatable.setBorderWidth(0);
   datatable.setDefaultCellBorder(0);
   datatable.setDefaultRowspan(1);
    
    return  datatable;
}



 /**
  * Writes the title block and the column heading row at the current position. The first call, and
  * every call when wskok is "1", keeps the F_logoOfset offset for the logo; other calls raise the
  * title by 50 points. Errors are printed and swallowed, so a failed head does not stop the
  * report.
  */
 private void  PageHead(){


    try {

    BaseFont wtimes = BaseFont.createFont (fontpath, "Cp1250", BaseFont.EMBEDDED);

    Font cour10b = new Font(wtimes, 8 , Font.BOLD);
    Font cour12 = new Font(wtimes, 10 , Font.NORMAL);
    Font cour_naslov_b = new Font(wtimes, 18 , Font.BOLD);


     Table tablenaslov=getTableNaslov();

       // Ispis naslova
       if  ((prvi_prolaz==false) && (!wskok.equals("1"))){  // naslov je vec ispisan, a nema skoka na novu stranicu
           // A negative offset moves the table up; this branch serves pages broken by fitsPage,
           // where no logo is drawn.
           tablenaslov.setOffset(-50); // digni naslov
        } else {
          prvi_prolaz=false;
        }


      Cell cellnaslov= new Cell(new Phrase("Lista ulaznih faktura po indikatorima sa osnovicom PDV-a",cour_naslov_b));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);
      document.add(tablenaslov);


      tablenaslov=getTableNaslov();

      // The third character of dateFormat is taken as the separator: "dd/MM/yyyy" gives "/", which
      // is replaced with "-" in both dates.
      cellnaslov= new Cell(new Phrase("Od "+wdatumod.replace(dateFormat.substring(2,3),"-")+
                                          " do "+wdatumdo.replace(dateFormat.substring(2,3),"-")+ 
                                     "  Od  " + windikod +
                                     " do  " + windikdo                                     
                                     ,cour12));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);

      tablenaslov.setOffset(-8); // digni naslov


       // The year-scope line follows the same test that chose w_filter in Report0.
       if  (w_tekuca_godina.compareTo("1")==0){  // filtiraj po tekucoj godini ?
           cellnaslov= new Cell(new Phrase("Podaci iz godine prijave ",cour12));
        
           } else {  // sve godine do zadane godine
           cellnaslov= new Cell(new Phrase("Podaci iz svih godina ",cour12));
           
        }

      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);


      // The offset is read when the table is added, so this -10 is the one in effect for both
      // lines of this table.
      tablenaslov.setOffset(-10); // digni naslov


      document.add(tablenaslov);

  // kraj naslova ---


    Table zagtable1 = getTable(); 
    zagtable1.setOffset(5f);

    Cell cellz=null;

    cellz= new Cell(new Phrase("UF-a",cour10b));
    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    // Border value 2 is the bottom edge in iText's Rectangle constants, drawing a rule under each
    // heading.
    cellz.setBorder(2);
    zagtable1.addCell(cellz);

    cellz= new Cell(new Phrase("Opis",cour10b));
    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    cellz.setBorder(2);
    zagtable1.addCell(cellz);

    cellz= new Cell(new Phrase("Šifra ",cour10b));
    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    cellz.setBorder(2);
    zagtable1.addCell(cellz);

    cellz= new Cell(new Phrase("Naziv",cour10b));
    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    cellz.setBorder(2);
    zagtable1.addCell(cellz);

    cellz= new Cell(new Phrase("Datum fakt.",cour10b));
    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    cellz.setBorder(2);
    zagtable1.addCell(cellz);


    cellz= new Cell(new Phrase("Iznos",cour10b));
    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
    cellz.setBorder(2);
    zagtable1.addCell(cellz);

    cellz= new Cell(new Phrase("Osnovica PDV",cour10b));
    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
    cellz.setBorder(2);
    zagtable1.addCell(cellz);

    cellz= new Cell(new Phrase("Osnovica 10%/13%",cour10b));
    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
    cellz.setBorder(2);
    zagtable1.addCell(cellz);


    document.add(zagtable1);

 } catch (Exception e) {
         e.printStackTrace();
         }


}


 /**
  * Writes a one-line group header with the indicator number; the fit check covers this line only,
  * and if it fails a new page with PageHead comes first. Errors are printed and swallowed.
  */
 private void ispisi_zaglavlje_novi_indik(int w_indik) {


 try {
    BaseFont wtimes = BaseFont.createFont (fontpath, "Cp1250", BaseFont.EMBEDDED);

    Font cour12 = new Font(wtimes, 10 , Font.NORMAL);


    Table zagtable1 = getTable(); 
    zagtable1.setOffset(5f);

    Cell cellz=null;


    cellz= new Cell(new Phrase("Za Indikator : "+w_indik ,cour12));
    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
    // Spans six of the eight columns; auto-fill supplies the last two.
    cellz.setColspan(6);
    zagtable1.addCell(cellz);


   if (!writer.fitsPage(zagtable1,15)) {  // ako red ne stane na stranicu
	          		              // onda napravi novu stranicu i ispisi header
             document.newPage();
	     PageHead();
   }

   document.add(zagtable1);

 } catch (Exception e) {
         e.printStackTrace();
         }

  } 


 /**
  * Writes the subtotal row for the group just finished from sums passed in by Report0, using only
  * the shared document and writer. Errors are printed and swallowed.
  */
 private void ispisi_ukupno_stari_indik(double t_iznos,double t_osnov,double t_osnov10) {

	try {

            DecimalFormat fiznos = new DecimalFormat( "###,###,##0.00" );

	    BaseFont wtimes = BaseFont.createFont (fontpath, "Cp1250", BaseFont.EMBEDDED);

	    Font cour10 = new Font(wtimes, 8 , Font.NORMAL);


		// Ispis ukupno


	       Table datatable = getTable();

	       datatable.setOffset(5f);

               Cell cell = null;

	       cell = new Cell(new Phrase("Ukupno : ",cour10));
	       cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
	       cell.setColspan(5);
               // Border value 1 is the top edge, drawing a rule above the subtotal row.
               cell.setBorder(1);
	       datatable.addCell(cell);  
      	
     	      cell = new Cell(new Phrase (fiznos.format(t_iznos),cour10));
	      cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              cell.setBorder(1);
	      datatable.addCell(cell);  

     	      cell = new Cell(new Phrase (fiznos.format(t_osnov),cour10));
	      cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              cell.setBorder(1);
	      datatable.addCell(cell);  

     	      cell = new Cell(new Phrase (fiznos.format(t_osnov10),cour10));
	      cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              cell.setBorder(1);
	      datatable.addCell(cell);  


	      // Same page-break check as data rows; a subtotal that does not fit moves to a new page
	      // after PageHead.
	      if (!writer.fitsPage(datatable,15)) {  // ako red ne stane na stranicu
          		                     // onda napravi novu stranicu i ispisi header
		document.newPage();
	        PageHead();
	      }

	     document.add(datatable);           


	} catch(Exception e) {
	    e.printStackTrace();
	  }

   }






}
