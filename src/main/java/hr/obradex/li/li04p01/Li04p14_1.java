/*
 * Prints the tufa invoices for company args[0] and t1.oj args[3], limited by invoice date and
 * indicator range, with one row per invoice, a subtotal after each indicator and a grand total at
 * the end, and passes the A4 PDF to Fun.run. main loads the IniXml settings, reserves a temporary
 * file and opens the document; Report0 then connects, draws the logo, runs the query and walks the
 * rows once. Group breaks in Report0 call ispisi_ukupno_stari_indik for the finished indicator and
 * ispisi_zaglavlje_novi_indik for the next, and PageHead repeats the title and column header at
 * every page break. All of them write to the shared document, writer and argument fields, so they
 * only work between document.open and document.close.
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
 * Listanje ulaznih faktura po indikatoru (Li04p14): the incoming invoices (tufa) with invoice
 * dates args[9]..args[10] and indicators args[7]..args[8], per indicator with its total and the
 * grand total; args[11] = "1" starts each indicator on a new page, args[12] = "1" takes only the
 * year of the session, args[13] = "1" sorts by invoice date.
 */
public class Li04p14_1  {                                    


 /**
  * Created in main; every helper adds to it directly.
  */
 Document document = null;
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
 public float F_logoOfset=0;

 /**
  * Opened inside Report0 and closed in main after the document is finished.
  */
 public  Connection con;

 public String naziv_liste="Lista_faktura_po_indikatoru_";
 

 /**
  * Only w_poduzece, w_trgovina and w_godina are bound into the query; the other values are stored
  * but not read here.
  */
 public  String w_poduzece="0" ;
 public  String w_nivo="0";
 public  String w_skladiste="0";
 public  String w_trgovina="0";
 public  String w_godina="0";
 public  String w_status="0";
 public  String w_operater="0";


 /**
  * Set from args[7] to args[13] in Report0; PageHead also reads the ranges and flags to print the
  * subtitle.
  */
 String windikod="";
 String windikdo="";
 String wdatumod="";
 String wdatumdo="";
 String wskok="";
 String w_tekuca_godina="";
 String w_sort="";
 /**
  * Fixed SQL fragments chosen in Report0; no argument text is ever appended to the SQL.
  */
 String w_filter="";
 String w_order_by="";



  /**
   * Read only by PageHead: the first header keeps the title at its configured offset and is what
   * sets this to false.
   */
  private boolean prvi_prolaz=true; // oznaka prvog ispisa zaglavlja stranice



/**
 * Instance method, so a caller creates the object first; Report0 reads args[0] to args[13], so
 * fewer than 14 arguments stop the report inside Report0.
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
        IniXml.IniXml();              // Get access to ini file

     } catch (Exception ep) {
        ep.printStackTrace();

     }


  databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");

  pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");

  acrobatpath=IniXml.opcije.get("acrobatpath","N/A");

  dbDriver=IniXml.opcije.get("dbDriver","N/A");

  dbUrl=IniXml.opcije.get("dbUrl","N/A");

  dbUser=IniXml.opcije.get("dbUser","N/A");

  dbPassword=IniXml.opcije.get("dbPassword","N/A");;

  dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");

  fontpath=IniXml.opcije.get("fontpath","N/A");




   // Only a fallback; it is replaced below when the temporary file can be created.
   sNameOfPdf=pdfDirectory +naziv_liste+".pdf";

     File pdffile3=new File(pdfDirectory);  // direktorij za spremanje pdf

     File pdffile1=new File(naziv_liste);

    try {
      // The prefix must be at least three characters, or createTempFile throws; the unique name
      // keeps repeated runs apart.
      pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
      sNameOfPdf=pdffile1.getCanonicalPath();     // Get Name of temporary print file
   } catch(Exception  sqle) {
     sqle.printStackTrace();
     System.out.println (sqle.getMessage());
   }


     logoFile=IniXml.opcije.get("logoFile","N/A");
     logoX=IniXml.opcije.get("logoX","N/A");
     logoY=IniXml.opcije.get("logoY","N/A");
     logoposX=IniXml.opcije.get("logoposX","N/A");
     logoposY=IniXml.opcije.get("logoposY","N/A");
     logoposXr=IniXml.opcije.get("logoposXr","N/A");
     logoposYr=IniXml.opcije.get("logoposYr","N/A");
     logoOfset=IniXml.opcije.get("logoOfset","N/A");
     // Outside any try, so a missing "logoOfset" key (default "N/A") throws NumberFormatException
     // and no PDF is written.
     F_logoOfset=Float.parseFloat(logoOfset);

      



  try {

    // A4 with left, right, top and bottom margins of 26, 26, 25 and 25 points.
    document = new Document(PageSize.A4, 26, 26, 25, 25); 

    writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

    Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();

    writer.setPageEvent(events);

    document.addAuthor("Example Soft");

    document.addCreator("Li.java ver. 1.00");

    document.addSubject("Listanje faktura po indikatoru ");
    
    // Must be open before Report0 adds content, and closed before the file name is handed to
    // Fun.run.
    document.open();

    // Report0 catches all of its own exceptions, so the document is still closed and passed on
    // when the report stopped partway.
    Report0(args);

    document.close();

     try {
           // If connecting failed, con is null here; the resulting NullPointerException is caught
           // and printed, and the file is still handed on.
           con.close();
        } catch(Exception sqle) {
          sqle.printStackTrace();
          System.out.println (sqle.getMessage());
          }

       String [] ppp={sNameOfPdf}; 

       Fun.run(ppp); 

  } catch (Exception e) {
         e.printStackTrace();

      }

   }


/**
 * Copies the arguments into fields, builds the filter and sort fragments, connects, draws the
 * logo, then reads the rows in order and prints the group headings, rows and totals; any exception
 * ends the report with whatever was already added.
 */
private void Report0(String[] args) {

    try {


    w_poduzece=args[0];  
    w_nivo=args[1]; 
    w_skladiste=args[2]; 
    w_trgovina=args[3]; 
    w_godina=args[4]; 
    w_status=args[5]; 
    w_operater=args[6]; 
    windikod=args[7];
    windikdo=args[8];
    wdatumod=args[9];
    wdatumdo=args[10];
    wskok=args[11];
    w_tekuca_godina=args[12];
    w_sort=args[13];

    w_filter="";
    w_order_by="";
  
    // "1" keeps only rows with godina equal to args[4]; any other value keeps every year up to and
    // including it. Both fragments end in the seventh placeholder.
    if  (w_tekuca_godina.compareTo("1")==0){  // filtiraj po tekucoj godini
                w_filter= " and t1.godina = ?";
                    } else {  // sve godine do zadane godine
                       w_filter= " and t1.godina <= ?" ;
             }

  // Indicator stays the first sort key in both variants, because the group break compares each row
  // only with the previous one.
  if  (w_sort.compareTo("1")==0){  // order by datumu racuna
                w_order_by= " order by t1.indik  ,           t1.datfak   ,           t1.redbru     ";

           } else {
                w_order_by= " order by t1.indik  ,           t1.redbru     ";
           } 

    String strsql="";
    try {
         String databaseDriverName = dbDriver;  
         Class.forName(databaseDriverName).newInstance();
         // A failure is only printed; con stays null and the later prepareStatement throws into
         // the outer catch, after the logo is already drawn.
         con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
     } catch(Exception sqle) {
         sqle.printStackTrace();
         System.out.println (sqle.getMessage());
         }

    // Cp1250 with an embedded font, so the letters used in headers such as "Šifra" print
    // correctly.
    BaseFont wtimes = BaseFont.createFont (fontpath, "Cp1250", BaseFont.EMBEDDED);

    Font cour10 = new Font(wtimes, 8 , Font.NORMAL);


    PdfContentByte cb= writer.getDirectContent();



     // Fallback logo size and position, kept only up to the first setting that fails to parse.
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


    // With logoFile left at "N/A" this throws, and the report ends before any header or row is
    // added.
    Image jpeg = Image.getInstance(logoFile);
    jpeg.scaleToFit(logoScaleWidth,logoScaleHeight);

    // The matrix (width, 0, 0, height) draws the image unrotated at its scaled size, at absolute
    // page coordinates outside the text flow, so it appears only on the current page.
    cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosX, logoPosY); 

     
    // to_date expects the date arguments as dd-MM-yyyy; to_char returns both dates in the same
    // form for printing.
    strsql = "select t1.redbru   ,        t1.opis     ,        t1.indik  ,          t1.sifpart ,"   
           + "        t2.nazpart1 ,"
           + "        to_char(t1.datfak,'dd-MM-yyyy') as datfak,"
           + "       to_char(t1.datdvo,'dd-MM-yyyy') as datdvo," 
           + "       t1.iznospl    "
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

   // Binding order follows the placeholders: company, t1.oj, date from/to, indicator from/to, then
   // the year used by w_filter.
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
   String w_datdvo="";
   double w_iznos=0.0;

   // Both totals accumulate doubles; each row adds its amount to both after any group break has
   // been handled.
   double t_iznos=0.0;  // ukupno po indikatoru
   double s_iznos=0.0;  // sveukupni iznos


   // Two decimals with grouping, e.g. 1234567.5 prints as 1,234,567.50 with default-locale
   // separators.
   DecimalFormat fiznos = new DecimalFormat( "###,###,##0.00" );
   // Printed before the first row, so an empty result gives the header, then an "Ukupno" and a
   // "Sveukupno" line both showing 0.00.
   PageHead(); 
   Cell cell=null;             
   Table datatable=null;
   // Starting value for the break check; if the first row's indicator is 999 the check fails and
   // no heading is printed for that group.
   int old_indik=999;   // prethodni indikator
   // This local shadows the field of the same name; it marks the first group only, while the field
   // is left to PageHead.
   boolean prvi_prolaz=true;
 
    while  (rs.next()) {

     w_brufa=Fun.myGetInt(rs, "redbru");
     w_opis=Fun.myGetString(rs, "opis");
     w_indik=Fun.myGetInt(rs, "indik");
     w_sifpart=Fun.myGetInt(rs, "sifpart");
     w_nazpart=Fun.myGetString(rs,"nazpart1");
     w_datfak=Fun.myGetString(rs,"datfak");
     w_iznos=Fun.myGetDouble(rs,"iznospl");
     w_datdvo=Fun.myGetString(rs,"datdvo");

     // Example with indicators 1, 1, 2: the first row prints heading 1, the third prints subtotal
     // 1 and heading 2, and the loop's end prints subtotal 2.
     if (w_indik != old_indik) {  // indikator se promijenio !!!

		     if (prvi_prolaz){        // ako je tvoj prvi prolaz onda ispisi zaglavlje
	  		ispisi_zaglavlje_novi_indik (w_indik); // kljuc za prelom						
		        	old_indik=w_indik;      // upamti za jedan prolaz unazad da zmognes ispisati ukupno
		        prvi_prolaz=false;
                     } else {           // nije prvi prolaz, napravi prijelom kljuca
		       	// Printed before the reset below, so it still holds the finished group.
		       	ispisi_ukupno_stari_indik(t_iznos);

	 	        // On a fresh page the logo and page header are drawn again, because the image is
	 	        // placed on one page only.
	 	        if (wskok.compareTo("1")==0){  // ispisuj svaki indikator na novoj strani
                              document.newPage(); // ako ispisujes na novoj strani ispisi header !!
                             
                                jpeg = Image.getInstance(logoFile);
                                jpeg.scaleToFit(logoScaleWidth,logoScaleHeight);

                                cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosX, logoPosY); 


                              PageHead();
                              
	              } 
                             
		      ispisi_zaglavlje_novi_indik (w_indik); //  kljuc za prelom						
		      old_indik=w_indik;
                     
                     // Reset after the break and before the additions below, so the current row
                     // counts in its new group.
                     t_iznos=0;
                    }

     }



      t_iznos=t_iznos+w_iznos;
      s_iznos=s_iznos+w_iznos;


      // A table per row lets a page break fall between any two rows.
      datatable = getTable();

       datatable.setOffset(0f);

      // Seven cells fill the seven columns of getTable.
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

      cell = new Cell(new Phrase(w_datdvo,cour10));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
      datatable.addCell(cell);  

      cell = new Cell(new Phrase (fiznos.format(w_iznos),cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
      datatable.addCell(cell);  


   
 

      // Needs room for the row plus 15 points; otherwise a new page starts with PageHead, and the
      // logo is not redrawn on this path.
      if (!writer.fitsPage(datatable,15)) {  // ako red ne stane na stranicu
	 document.newPage();
         PageHead();
      }

     document.add(datatable);           


  }


		       	// The loop prints a subtotal only at a break, so the last group needs this call.
		       	ispisi_ukupno_stari_indik(t_iznos);


	       datatable = getTable();

	       datatable.setOffset(5f);

	       cell = new Cell(new Phrase("Sveukupno :",cour10));
	       cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
	       // Six spanned cells plus the amount fill the seven columns.
	       cell.setColspan(6);
	       datatable.addCell(cell);  
      	
     	      cell = new Cell(new Phrase (fiznos.format(s_iznos),cour10));
	      cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
	      datatable.addCell(cell);  


	      if (!writer.fitsPage(datatable,15)) {  // ako red ne stane na stranicu
		document.newPage();
	        PageHead();
	      }

	     document.add(datatable);           





    rs.close ();
    stmt.close ();

 } catch(Exception e) {
     e.printStackTrace();
 }

}



/**
 * Seven relative widths, one per cell added per row; width 105 percent makes the table slightly
 * wider than the text area.
 */
private Table getTable() throws BadElementException, DocumentException {
   Table datatable = new Table(7);
   datatable.setPadding(0);                //Set uniform padding space around cell
   datatable.setSpacing(2.5f);               //Set uniform spacing space between cells
   float[] headerwidths = {5,25,6,30,11,11,14}; // percentage
   datatable.setWidths(headerwidths);
   datatable.setWidth(105); // percentage
   datatable.setAutoFillEmptyCells(true);
   datatable.setBorderWidth(0);
   datatable.setDefaultCellBorder(0);
   datatable.setDefaultRowspan(1);
    
    return  datatable;
}


private Table getTableNaslov() throws BadElementException, DocumentException {
   Table datatable = new Table(1);
   datatable.setPadding(1);                //Set uniform padding space around cell
   datatable.setSpacing(0f);               //Set uniform spacing space between cells
   // Vertical gap before each title table, taken from the "logoOfset" setting.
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
  * Adds the title, the date and indicator subtitle and the seven-column header; exceptions are
  * only printed, so a failed header does not stop the rows.
  */
 private void  PageHead(){


    try {

    BaseFont wtimes = BaseFont.createFont (fontpath, "Cp1250", BaseFont.EMBEDDED);

    Font cour10b = new Font(wtimes, 8 , Font.BOLD);
    Font cour12 = new Font(wtimes, 10 , Font.NORMAL);
    Font cour_naslov_b = new Font(wtimes, 18 , Font.BOLD);


     Table tablenaslov=getTableNaslov();

       // After the first header, titles are lifted 50 points unless every indicator starts its own
       // page with the logo redrawn.
       if  ((prvi_prolaz==false) && (!wskok.equals("1"))){  // naslov je vec ispisan, a nema skoka na novu stranicu
           tablenaslov.setOffset(-50); // digni naslov
        } else {
          prvi_prolaz=false;
        }


      Cell cellnaslov= new Cell(new Phrase("Lista ulaznih faktura po indikatorima",cour_naslov_b));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);
      document.add(tablenaslov);


      tablenaslov=getTableNaslov();

      // Character 2 of dateFormat is taken as the separator, e.g. "dd/MM/yyyy" gives "/", so
      // "01/03/2024" prints as "01-03-2024".
      cellnaslov= new Cell(new Phrase("Od "+wdatumod.replace(dateFormat.substring(2,3),"-")+
                                          " do "+wdatumdo.replace(dateFormat.substring(2,3),"-")+ 
                                     "  Od  " + windikod +
                                     " do  " + windikdo                                     
                                     ,cour12));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);

      tablenaslov.setOffset(-8); // digni naslov


       // The text follows the same args[12] flag that chose w_filter in Report0.
       if  (w_tekuca_godina.compareTo("1")==0){  // filtiraj po tekucoj godini ?
           cellnaslov= new Cell(new Phrase("Podaci iz godine prijave ",cour12));
        
           } else {  // sve godine do zadane godine
           cellnaslov= new Cell(new Phrase("Podaci iz svih godina ",cour12));
           
        }

      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);


      tablenaslov.setOffset(-10); // digni naslov


      document.add(tablenaslov);



    Table zagtable1 = getTable(); 
    zagtable1.setOffset(5f);

    Cell cellz=null;

    cellz= new Cell(new Phrase("UF-a",cour10b));
    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    // Border 2 is the bottom edge in iText, which underlines the column headers.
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


    cellz= new Cell(new Phrase("Datum DVO",cour10b));
    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    cellz.setBorder(2);
    zagtable1.addCell(cellz);

    cellz= new Cell(new Phrase("Iznos",cour10b));
    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
    cellz.setBorder(2);
    zagtable1.addCell(cellz);



    document.add(zagtable1);

 } catch (Exception e) {
         e.printStackTrace();
         }


}


 /**
  * Prints the "Za Indikator" line for a new group; it spans six of the seven columns and auto-fill
  * supplies the last.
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
    cellz.setColspan(6);
    zagtable1.addCell(cellz);


   // When the heading would not fit, the page header is printed first, so a heading never ends a
   // page alone.
   if (!writer.fitsPage(zagtable1,15)) {  // ako red ne stane na stranicu
             document.newPage();
	     PageHead();
   }

   document.add(zagtable1);

 } catch (Exception e) {
         e.printStackTrace();
         }

  } 


 /**
  * Prints one subtotal line for the finished group; Report0 calls it at each break and once after
  * the last row.
  */
 private void ispisi_ukupno_stari_indik(double t_iznos) {

	try {

            DecimalFormat fiznos = new DecimalFormat( "###,###,##0.00" );

	    BaseFont wtimes = BaseFont.createFont (fontpath, "Cp1250", BaseFont.EMBEDDED);

	    Font cour10 = new Font(wtimes, 8 , Font.NORMAL);




	       Table datatable = getTable();

	       datatable.setOffset(5f);

               Cell cell = null;

	       cell = new Cell(new Phrase("Ukupno : ",cour10));
	       cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
	       cell.setColspan(6);
               // Border 1 is the top edge in iText, a line above each subtotal.
               cell.setBorder(1);
	       datatable.addCell(cell);  
      	
     	      cell = new Cell(new Phrase (fiznos.format(t_iznos),cour10));
	      cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
              cell.setBorder(1);
	      datatable.addCell(cell);  



	      if (!writer.fitsPage(datatable,15)) {  // ako red ne stane na stranicu
		document.newPage();
	        PageHead();
	      }

	     document.add(datatable);           


	} catch(Exception e) {
	    e.printStackTrace();
	  }

   }






}

