/*
 * Builds a PDF "top list" of wholesale articles per customer. main reads the command-line
 * arguments and the IniXml options, creates a uniquely named PDF in the configured directory and
 * passes the closed file to Fun.run. Report0 opens the JDBC connection, runs one grouped query
 * ordered by partner and then by descending amount, and walks the rows, starting a new page with
 * PageHead for every partner and printing only the ranks between args 17 and 18. PageHead and
 * citaj_partnera read the shared field w_tekuci_partner, so it must be set before each header is
 * written. MyPageEvents stamps a "page N / total" footer on every page and fills in the total when
 * the document closes.
 */
package hr.obradex.mpvp.vp71p04;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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
 *  Popis forme = "Top lista artikala po kupcima" 
 */

public class Vp71p04_1
{
 /**
  * Static so the inner page-event class and every report method write into the same document; each
  * main call assigns a new one.
  */
 static Document document = null;
 static PdfWriter writer;
 public String databaseDirectory = "";
 public String sNameOfPdf = "";
 public String acrobatpath = "";
 public String pdfDirectory = "";
 public String dbDriver = "";
 public String dbUrl = "";
 public String dbUser = "";
 public String dbPassword = "";
 public String logoFile = "" ;
 public String logoX = "" ;
 public String logoY = "" ;
 public String logoposX = "" ;
 public String logoposY = "" ;
 public String logoOfset = "" ;
 public String fontpath = "";
 public String potpisfontpath = "";
 
 public  float F_logoOfset;
	     
 public Connection con;
 /**
  * Prefix of the temporary PDF file name; createTempFile adds a unique middle part and the ".pdf"
  * suffix.
  */
 public String naziv_cjenika = "VP_top_art_dob_";
 
 public  String w_poduzece = "0" ;
 public  String w_nivo = "0" ;
 public  String w_skladiste = "0" ;
 public  String w_trgovina = "0" ;
 public  String w_godina = "0" ;
 public  String w_status = "0" ;
 public  String w_operater = "0" ;
 public  String w_pluod = "0" ;
 public  String w_pludo = "0" ;
 public  int    w_porezod=0;
 public  int      w_porezdo=0;
 public  int      w_rogrod =0;
 public  int      w_rogrdo =0;
 public  String w_orderby = "" ;
 public  int     w_brojst = 0 ;
 public  int     w_brojstdo = 0 ;
 public  String w_plu = "" ;
 public  int w_sifrogr = 0 ;
 public  int w_sifpor = 0 ;
 public  String w_ddd = "" ;
 public  String w_dday = "" ;
 public  String w_dmonth = "" ;
 public  String w_dyear = "" ;
	public int w_trgod = 0 ;
	public int w_trgdo = 0 ;
	public int w_sifpart = 0 ;   
 public  String w_filter = "" ;
 
public String w_nazmje = "";
public String w_naztrg = "";
public String w_nazart = "";
public String w_naziv_kase = "";
public String w_barcode = "";
public String w_plu_old = "";
public double w_pstp = 0;


public int wbrojac =0;
public int ppppp =0;
/**
 * Rank counter within the current partner. After a skip loop it holds the number of rows skipped,
 * and each printed row adds one, so it equals the 1-based rank of the last printed row.
 */
public int i =0;
   public double pom_calc = 0;
   /**
    * Partner whose rows are being printed; 0 means none yet, which makes the first row in Report0
    * start the first page. citaj_partnera and PageHead both read it.
    */
   public int w_tekuci_partner = 0 ;    
   public String w_nazpart = "" ;

    
/**
 * Running sum of the amount column for the current partner; it is printed in each total row and
 * reset to 0 afterwards.
 */
public double sum_mp = 0;
public double sum_mar = 0;

         /**
          * An instance method despite its name. Arguments 9 to 12 and 15 to 19 must parse as
          * integers, 13 and 14 are dates written dd.mm.yyyy, 7 and 8 bound the article code, and
          * 20 is SQL text, so at least 21 arguments are required.
          */
         public void main(String[] args)                        
         {
     w_poduzece = args[ 0] ;
     w_nivo = args[ 1] ;
     w_skladiste = args[ 2] ;
     w_trgovina = args[ 3] ;
     w_godina = args[ 4] ;
     w_status = args[ 5] ;
     w_operater = args[ 6] ;
     w_pluod = args[ 7] ;
     w_pludo = args[ 8] ;
     w_porezod = Integer.parseInt(args[ 9]) ;
     w_porezdo = Integer.parseInt(args[ 10]) ;
     w_rogrod = Integer.parseInt(args[ 11]) ;
     w_rogrdo = Integer.parseInt(args[ 12]) ;
     w_brojst = Integer.parseInt(args[ 17]) ;
     w_brojstdo = Integer.parseInt(args[ 18]) ;
     w_filter = args[ 20] ;


    try
     {
    	 IniXml.IniXml();
    }
     catch( Exception ep )
     {ep.printStackTrace();}


    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A") ;
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A") ;
    acrobatpath = IniXml.opcije.get("acrobatpath","N/A") ;
    dbDriver   = IniXml.opcije.get("dbDriver","N/A") ;
    dbUrl = IniXml.opcije.get("dbUrl","N/A") ;
    dbUser = IniXml.opcije.get("dbUser","N/A") ;
    dbPassword =  IniXml.opcije.get("dbPassword","N/A") ;
    fontpath = IniXml.opcije.get("fontpath","N/A") ;
    potpisfontpath =   IniXml.opcije.get("potpisfontpath","N/A") ;		

    // kreiraj datoteku na disku
    sNameOfPdf = pdfDirectory + naziv_cjenika + "-"  + args[ 7].trim() + ".pdf";
    File pdffile3 = new File(pdfDirectory );
    File pdffile1 = new File(naziv_cjenika);

     try
     {
    	 // createTempFile creates an empty file with a unique name inside pdfDirectory, so
    	 // repeated runs do not overwrite each other's output.
    	 pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
    	 sNameOfPdf =pdffile1.getCanonicalPath(); 
     }
     catch (Exception sqle)
     {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage ());
     }
    
    
    logoFile = IniXml.opcije.get("logoFile","N/A") ;
    logoX = IniXml.opcije.get("logoX","N/A") ;
    logoY = IniXml.opcije.get("logoY","N/A") ;
    logoposX = IniXml.opcije.get("logoposX","N/A") ;
    logoposY = IniXml.opcije.get("logoposY","N/A") ;
    logoOfset  = IniXml.opcije.get("logoOfset","N/A") ;
    // The offset option must be numeric: this parse sits outside the try blocks, so any other
    // value ends main with a NumberFormatException. The result becomes the default offset of
    // getTableNaslov tables.
    F_logoOfset = new Float( logoOfset ).floatValue();
    
        //step 1: creation of a document-object
    try
    {
     // A4 page with left and right margins of 26 points and top and bottom margins of 25 points.
     document = new Document(PageSize.A4, 26, 26, 25, 25);  
     writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

     MyPageEvents events = new MyPageEvents();
     // The event must be registered before document.open so that onOpenDocument runs and creates
     // the font and template used by every footer.
     writer.setPageEvent(events);

     document.addAuthor("Primjer d.o.o.");
     document.addCreator("Mp/Vp.java ver. 1.04");
     document.addSubject(Fun.Convert("Top lista artikala po dobavljaču"));

     document.open ();

     // Report0 also opens con, so the close below has to stay after this call.
     Report0(args);

      // Closing fires onCloseDocument, which writes the page total into the footer template; the
      // file is complete only after this step.
      document.close();

    try 
    {
     con.close();
    }
      catch (Exception sqle)
      {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage ());
      }

       String[] ppp = new String[1];
        ppp[0] = sNameOfPdf;
        // Fun.run gets the path only after close, so it receives a finished PDF.
        Fun.run(ppp);

       }
         catch (Exception e) { e.printStackTrace(); }
///////// 
//////// kraj programa
         }

/////////////////////// 
///////////////////////   
/////////////////////// Define your PdfPageEvent by extending PdfPageEventHelper and overriding the appropriate method    
private class MyPageEvents extends PdfPageEventHelper     
{
/**
 * State shared by the three callbacks: cb is the writer's direct content, template is the 50x50
 * placeholder later filled with the page total, and bf is the footer font.
 */
PdfContentByte cb;
PdfTemplate template;
BaseFont bf = null;

///////////////////////        
  public void onOpenDocument(PdfWriter writer, Document document)    
/////////////////////// Creates initial graphic state for the document when it is opened. 
{       
    try  
    {
       // Helvetica with CP1252, not embedded, created once per document and reused by every
       // footer.
       bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
       cb = writer.getDirectContent();
       template = cb.createTemplate(50, 50);
    }
catch (DocumentException de)
{
}
catch (IOException ioe)
{
}
}

///////////////////////       
 public void onEndPage(PdfWriter writer, Document document) 
/////////////////////// is called at the end of every page before the page is sent to the output   
{
cb.beginText();
    String potpis = "Primjer Soft";
    // A 4-point credit line centred near the bottom-left corner.
    cb.setFontAndSize(bf, 4);    
    cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);   
    int pageN = writer.getPageNumber();
    String text = "Strana   " + pageN + "  /  ";    
    cb.setFontAndSize(bf, 8);    
    cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);        
    cb.endText();
// The template sits where the right-aligned text ends at x 534, so page 2 of a 5-page document
// reads "Strana 2 / 5" once the template is filled.
cb.addTemplate(template, 534, 18);
}

 //////////////////////////
 public void onCloseDocument(PdfWriter writer, Document document)
 ////////////////////////// is called at the end of the document
 {
   template.beginText();    
   template.setFontAndSize(bf, 8);
   // At close the writer's page number is already one past the last page, hence the minus one:
   // with 5 pages getPageNumber returns 6 and the template shows 5. Every page shares this one
   // template, so all of them show the same total.
   template.showText(String.valueOf(writer.getPageNumber()-1));
   template.endText();
 }

}

	
	/**
	 * Writes the report body: it reparses the arguments, connects, runs the aggregate query and
	 * emits the per-partner pages. Any exception is printed and ends the report, leaving whatever
	 * was already added in the document.
	 */
	private void Report0( String[] args)
         {
  
        try  
        {
        boolean boProlaz;
        boProlaz = true;

     w_poduzece = args[ 0] ;
     w_nivo = args[ 1] ;
     w_skladiste = args[ 2] ;
     w_trgovina = args[ 3] ;
     w_godina = args[ 4] ;
     w_status = args[ 5] ;
     w_operater = args[ 6] ;
     w_pluod = args[ 7] ;
     w_pludo = args[ 8] ;
     w_porezod = Integer.parseInt(args[ 9]) ;
     w_porezdo = Integer.parseInt(args[ 10]) ;
     w_rogrod = Integer.parseInt(args[ 11]) ;
     w_rogrdo = Integer.parseInt(args[ 12]) ;

   // Dates are written dd.mm.yyyy: characters 0–1 give the day, 3–4 the month and everything from
   // 6 the year. They are reordered into yyyy-mm-dd for Date.valueOf below.
   String ddd = args[ 13] ;
   ddd = ddd.trim();
   String dday = ddd.substring(0,2);
   String dmonth = ddd.substring(3,5);
   String dyear = ddd.substring(6);

   String ddd_1 = args[ 14] ;
   ddd_1 = ddd_1.trim();
   String dday_1 = ddd_1.substring(0,2);
   String dmonth_1 = ddd_1.substring(3,5);
   String dyear_1 = ddd_1.substring(6);

     w_trgod = Integer.parseInt(args[ 15]) ;
     w_trgdo = Integer.parseInt(args[ 16]) ;
    
     w_sifpart = Integer.parseInt(args[ 19]) ;

//................................................................
//
// 1. Uspostavi vezu sa bazom podataka
// 
//................................................................      




  try
  {

     String databaseDriverName = dbDriver;
     // Loads the driver class named in the configuration. A failure here is only printed, and the
     // report goes on with con unset.
     Class.forName(databaseDriverName).newInstance();
    con = DriverManager.getConnection(
		                                  dbUrl,
		                                  dbUser,
		                                  dbPassword);  

} 
catch (Exception sqle)
{
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
}



         BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",true);
 	 Font cour7 = new Font(wtimes, 8, Font.NORMAL);
	 Font cour4b = new Font(wtimes, 4, Font.BOLD);
	 Font cour10 = new Font(wtimes, 10, Font.NORMAL);
	 Font cour12b = new Font(wtimes, 12, Font.BOLD);

  String sql;
  Statement stmt;

  float w_ofset;

    // Per partner, product group and article, sums issued quantity, amount (quantity times price),
    // rabat, marza and porez; the left joins supply the article name and group and link the
    // partner table.
    sql = " select  ";
   sql = sql + " t1.sifpart, ";
   sql = sql + " t1.sifart , ";
   sql = sql + " t2.sifrogr, ";
   sql = sql + " t2.nazart , ";
   sql = sql + " sum(t1.kolizl) as kolicina , ";
   sql = sql + " sum(t1.kolizl * t1.vpcije) as iznos , ";
   sql = sql + " sum(t1.vrabat)  as rabat , ";
   sql = sql + " sum(t1.vpmarz)  as marza , ";
   sql = sql + " sum(t1.vporez1) as porez   ";
   sql = sql + " from  tizdsta_vp t1 ";
   sql = sql + "         left join tartikli t2   "; 
   sql = sql + "         on                      "; 
   sql = sql + "                  t2.poduzece = t1.poduzece and  ";
   sql = sql + "                  t2.sifart   = t1.sifart     ";   
   sql = sql + "         left join tpartner t5   ";
   sql = sql + "         on                      "; 
   sql = sql + "                  t5.poduzece = t1.poduzece and  ";
   sql = sql + "                  t5.sifpart   = t1.sifpart     ";
   sql = sql + "  where t1.poduzece = ?";

	// Lower partner bound used when no single partner is chosen, read through Fun.GetCheck under
	// Vp71p01; it is trimmed and parsed, so it must come back as an integer string.
	int w_od_sifpart = Integer.parseInt(Fun.GetCheck(con, w_poduzece,"Vp71p01","OD_PARTNERA").trim());

  // A non-zero args[19] limits the report to that one partner; otherwise every partner from the
  // configured bound up to 999999 is included.
  if (w_sifpart != 0) sql = sql + " and t1.sifpart = " + w_sifpart;
  else sql = sql + " and  t1.sifpart   between  " + w_od_sifpart + " and 999999 " ;
  sql = sql + " and  t1.sifskla  between  " + w_trgod + " and " + w_trgdo;
  sql = sql + " and  t1.sifart   between ? and ?";
  sql = sql + " and  t2.sifrogr  between  " + w_rogrod + " and " + w_rogrdo;
  // Both date bounds are inclusive; Date.valueOf renders them as yyyy-mm-dd inside the quotes.
  sql = sql + " and  t1.datizl   between '" + Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "'";
  sql = sql + " and '" + Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1) + "'";
  // w_filter is appended as it stands, after the date condition and before group by, so it must be
  // empty or continue the where clause.
  sql = sql + w_filter;

  sql = sql + " group by t1.sifpart,t2.sifrogr, t1.sifart ,t2.nazart  " ;
  // Ordering by partner keeps each partner's rows together, which the partner-change checks in the
  // loop rely on. Descending amount within a partner turns row position into rank.
  sql = sql + " order by t1.sifpart,  iznos desc";  

   Fun.MyDebug(sql);
   PreparedStatement pstmt = con.prepareStatement(sql);
   // Placeholders in order: company, then first and last article code, all trimmed.
   pstmt.setString(1, w_poduzece.trim());
   pstmt.setString(2, w_pluod.trim());
   pstmt.setString(3, w_pludo.trim());
   stmt = pstmt;     
	 ResultSet rs = pstmt.executeQuery();


///////////       
///////////       primarna
 	 DecimalFormat f_cijena2 = new DecimalFormat("###,##0.00");
	 DecimalFormat f_cijena3 = new DecimalFormat("######,##0.000");
        
 	w_ofset = 5;
 	i =0;
	  // Each pass starts with the cursor on the row to consider. Before that row is printed, three
	  // checks decide whether the first partner starts, a new partner starts or the rank limit has
	  // been reached.
	  while (rs.next() )
         {
	 	    // First row only: start the first partner's page, then skip that partner's first
	 	    // w_brojst-1 rows. With w_brojst 3, the two next() calls leave the cursor on the third
	 	    // row, which is printed as rank 3.
	 	    if (w_tekuci_partner == 0)
    	{
                 w_tekuci_partner = Fun.myGetInt(rs,"sifpart");
                 w_nazpart ="";
                 i =0;
                  
            	 PageHead(args);

           	 // preskoci stavke partnera do pocetne pozicije w_brojst
           	 i = 0;
      	    for (i = 0; i < (w_brojst - 1); i++)
         	{
               // Running out of rows while skipping sets boProlaz false, and each check below then
               // leaves the main loop.
               if (! rs.next()) { boProlaz = false; break; }
               // The same partner keeps the skip going. A different partner stops it with the
               // cursor already on that partner's row, and the partner-change check below handles
               // that row.
               if (w_tekuci_partner ==  Fun.myGetInt(rs,"sifpart")) ; 
               else 
               {
               Fun.MyDebug("--------------------break1---------------->");
	          break;   
               }
	      }
	    }
 
         if (! boProlaz) break;
         // Partner changed: close the previous partner with its total row, move to the new partner
         // on a fresh page and skip its leading rows as for the first partner. A partner with
         // fewer rows than the starting rank therefore gets a header and a zero total.
         if (w_tekuci_partner !=  Fun.myGetInt(rs,"sifpart"))
         {
            Table datatable8 = getTable();
            datatable8.setOffset(10);
            datatable8.setBorderWidth( (float)0.1);
            datatable8.setBorder(1);

            Cell cell8 = null;

 	    cell8 = new Cell (new Phrase("",cour10));
	  
	    cell8.setHorizontalAlignment (Cell.ALIGN_LEFT);
      	    datatable8.addCell (cell8);
	    cell8 = new Cell (new Phrase("U K U P N O ",cour10));
 	    cell8.setHorizontalAlignment (Cell.ALIGN_LEFT);
            cell8.setColspan(2);
            datatable8.addCell (cell8);
	   
             cell8 = new Cell (new Phrase(f_cijena3.format(sum_mp),cour10));
	     cell8.setHorizontalAlignment (Cell.ALIGN_RIGHT);
             datatable8.addCell (cell8);
           
	    document.add(datatable8);           
             sum_mp = 0;
             
         w_tekuci_partner = Fun.myGetInt(rs,"sifpart");
         w_nazpart ="";         
         i =0;
         document.newPage();


         PageHead(args);
 	 
         i = 0;
  	  for (i = 0; i < (w_brojst - 1); i++)
            {
              if (! rs.next()) { boProlaz = false; break; }
              if (w_tekuci_partner ==  Fun.myGetInt(rs,"sifpart")) ; 
              else 
              {
                Fun.MyDebug("--------------------brak2---------------->");
                break;   
              }
	    }
         }   

         
   if (! boProlaz) break;
   // Rank limit: i equals the rank of the last printed row. With w_brojst 3 and w_brojstdo 5,
   // ranks 3, 4 and 5 are printed and this block fires on the row that would be rank 6. A zero
   // w_brojstdo turns the limit off.
   if (w_brojstdo != 0 && w_brojstdo == i)
   {
            Table datatable8 = getTable();
            datatable8.setOffset(10);
            datatable8.setBorderWidth( (float)0.1);
            datatable8.setBorder(1);

            Cell cell8 = null;

 	    cell8 = new Cell (new Phrase("",cour10));
	  
	    cell8.setHorizontalAlignment (Cell.ALIGN_LEFT);
      	    datatable8.addCell (cell8);
	    cell8 = new Cell (new Phrase("U K U P N O ",cour10));
 	    cell8.setHorizontalAlignment (Cell.ALIGN_LEFT);
            cell8.setColspan(2);
            datatable8.addCell (cell8);
	   
            cell8 = new Cell (new Phrase(f_cijena3.format(sum_mp),cour10));
	    cell8.setHorizontalAlignment (Cell.ALIGN_RIGHT);
            datatable8.addCell (cell8);
            cell8 = new Cell (new Phrase(" " ,cour10));
	    cell8.setHorizontalAlignment (Cell.ALIGN_RIGHT);
            datatable8.addCell (cell8);
           
	    document.add(datatable8);           
            sum_mp = 0;
        
            // Skips the partner's remaining rows. Reaching the end here closes the result set and
            // returns at once, so the total after the loop is not added a second time.
            while (w_tekuci_partner == Fun.myGetInt(rs,"sifpart")) {
              if (! rs.next())
              {
                rs.close();
                stmt.close();
                return;
              }
            }          


         w_tekuci_partner = Fun.myGetInt(rs,"sifpart");
         w_nazpart ="";
         
                   
         i =0;
         document.newPage();
         PageHead(args);
 	 
         i = 0;
  	  for (i = 0; i < (w_brojst - 1); i++)
            {
              if (! rs.next()) { boProlaz = false; break; }
              if (w_tekuci_partner ==  Fun.myGetInt(rs,"sifpart")) ; 
              else 
              {
                Fun.MyDebug("--------------------brak3---------------->");
                break;   
              }
	    }
  
   }
         
   if (! boProlaz) break;

	  if (w_tekuci_partner > 0 ) {


 	    // Each data row becomes its own four-column table holding the code, name, quantity and
 	    // amount.
 	    Table datatable = getTable();
 	    // w_ofset is 5 for the very first row and -8 afterwards, pulling each one-row table up
 	    // against the previous one so the rows read as one list.
 	    datatable.setOffset((float)w_ofset);


 	    Cell cell = null;

      	    cell = new Cell (new Phrase(Fun.myGetString(rs,"sifart"),cour10));
	    cell.setHorizontalAlignment (Cell.ALIGN_LEFT);
      	    datatable.addCell (cell);

	    cell = new Cell (new Phrase(Fun.Convert(Fun.myGetString(rs,"nazart")).trim(),cour10));
 	    cell.setHorizontalAlignment (Cell.ALIGN_LEFT);
            datatable.addCell (cell);

            cell = new Cell (new Phrase(f_cijena3.format(Fun.myGetDouble(rs,"kolicina")),cour10));
	    cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
            datatable.addCell (cell);
            
           cell = new Cell (new Phrase(f_cijena3.format(Fun.myGetDouble(rs,"iznos")),cour10));
	   cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
          datatable.addCell (cell);

        	    // A row that would not fit goes to a new page: the header is repeated and the row
        	    // gets a positive offset, so it is not pulled into the header.
        	    if (writer.fitsPage(datatable) == false)
	    {
                     document.newPage(); 
          PageHead(args);           
			datatable .setOffset((float)5);
	    }
	    document.add(datatable);           

           // Only the amount enters the partner total; quantity is not summed.
           sum_mp = sum_mp + Fun.myGetDouble(rs,"iznos");
	   }

 	    w_ofset = -8;
            i++;
 
	  }

             Fun.MyDebug("--------------------break4---------------->");
          // The loop ends when next() finds no row or a skip runs out of rows, and this extra
          // next() is expected to report no row as well, so the last partner's total is added
          // here.
          if (! rs.next())
           {

             Table datatable8 = getTable();
             datatable8.setOffset(10);
             datatable8.setBorderWidth( (float)0.1);
             datatable8.setBorder(1);

             Cell cell8 = null;

 	    cell8 = new Cell (new Phrase("",cour10));
	  
	    cell8.setHorizontalAlignment (Cell.ALIGN_LEFT);
      	    datatable8.addCell (cell8);
	    cell8 = new Cell (new Phrase("U K U P N O ",cour10));
 	    cell8.setHorizontalAlignment (Cell.ALIGN_LEFT);
            cell8.setColspan(2);
            datatable8.addCell (cell8);
	   
            cell8 = new Cell (new Phrase(f_cijena3.format(sum_mp),cour10));
 	    cell8.setHorizontalAlignment (Cell.ALIGN_RIGHT);
            datatable8.addCell (cell8);

            cell8 = new Cell (new Phrase(" ",cour10));
 	    cell8.setHorizontalAlignment (Cell.ALIGN_RIGHT);
            datatable8.addCell (cell8);

      	    document.add(datatable8);           
             sum_mp = 0;

           }


  // stmt refers to the same object as pstmt, so this closes the prepared statement.
  rs.close();
  stmt.close();


       }

////////////////////////////////////////////////////////////////////
       catch( Exception e)
       {
           e.printStackTrace();
	}

	}



		
/**
 * One full-width column with only the bottom border (value 2 is Rectangle.BOTTOM), forming a
 * horizontal rule.
 */
private Table getTableCrta() throws BadElementException, DocumentException 
{
	 Table datatable = new Table(1);
	 datatable.setPadding(1);
	 datatable.setSpacing(0);
	 
	 float headerwidths[] = { 100 }; // percentage
	 datatable.setWidths(headerwidths);
	 datatable.setWidth(100);
	 datatable .setAutoFillEmptyCells(true);
	 datatable.setBorder(2);
	 datatable.setDefaultCellBorder(2);
	 datatable.setBorderWidth((float)0);
	 datatable .setDefaultRowspan(1);
	
	 return datatable;
}



///////////////        
	private Table getTable() throws BadElementException, DocumentException 
	{
		 Table datatable = new Table(4);
		 datatable.setPadding(0);
		 datatable.setSpacing(1);

		 float headerwidths[] = { 15, 45, 15, 25 }; // percentage
		 datatable.setWidths(headerwidths);
		 datatable.setWidth(100);
		 datatable .setAutoFillEmptyCells(true);
		 datatable.setBorderWidth((float)0);
		 datatable.setDefaultCellBorder(0);
		 datatable.setDefaultRowspan(1);
		
		 return datatable;
	}


	
	/**
	 * A single full-width borderless column for title lines. Its default offset comes from the
	 * logo offset option, though PageHead sets -10 on every title.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException 
	{                                        
		 Table datatable = new Table(1);
		 datatable.setPadding(1);
		 datatable.setSpacing(0);
		 datatable.setOffset(F_logoOfset);

		 float headerwidths[] = { 100 }; // percentage
		 datatable.setWidths(headerwidths);
		 datatable.setWidth(100);
		 datatable .setAutoFillEmptyCells(true);
		 datatable.setBorderWidth((float)0);
		 datatable.setDefaultCellBorder(0);
		 datatable.setDefaultRowspan(1);
		
		 return datatable;
	}



		
	/**
	 * Same column widths as getTable, but with top and bottom borders (3 is TOP plus BOTTOM) 0.1
	 * wide and spacing 2, to frame the column captions.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException 
	{
		 Table datatable = new Table(4);
		 datatable.setPadding(0);
		 datatable.setSpacing(2);

		 float headerwidths[] = { 15, 45, 15, 25 }; // percentage
		 datatable.setWidths(headerwidths);
		 datatable.setWidth(100);
		 datatable .setAutoFillEmptyCells(true);
		 datatable.setBorderWidth((float)0.1);
		 datatable.setBorder(3);
		 datatable.setDefaultCellBorder(3);
		 datatable.setDefaultRowspan(1);
		
		 return datatable;
	}

     /**
      * Writes the page header for w_tekuci_partner: the report title, the argument ranges as
      * typed, the partner code and name, and the column captions. It runs for every new partner
      * and whenever a row overflows a page, so the partner name is read from the database again
      * each time.
      */
     private void PageHead( String[] args)
     {

  try

   {
    BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",true);
    Font cour4b = new Font(wtimes, 4, Font.BOLD);
    Font cour10 = new Font(wtimes, 10,Font.NORMAL);
    Font cour10b = new Font(wtimes, 10,Font.BOLD);
    Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			
      Cell cellnaslov = null;


   // Must run first so that w_nazpart holds the current partner's name for the partner line below.
   citaj_partnera();	

   Table tablenaslov = getTableNaslov();
   cellnaslov = new Cell (new Phrase(Fun.Convert("Top lista artikala VP po kupcu"),cour_naslov_b));
   cellnaslov.setHorizontalAlignment (Cell.ALIGN_CENTER);
   tablenaslov.addCell (cellnaslov);
   tablenaslov.setOffset((float)-10);
   document .add(tablenaslov);

   tablenaslov = getTableNaslov();
   cellnaslov = new Cell (new Phrase(Fun.Convert("Od Skladišta " + args[ 15].trim() + " do " + args[ 16].trim()),cour10));
   cellnaslov.setHorizontalAlignment (Cell.ALIGN_CENTER);
   tablenaslov.addCell (cellnaslov);
   tablenaslov.setOffset((float)-10);
   document .add(tablenaslov);

   // Reassigns the warehouse range fields from the same arguments Report0 used, so their values
   // stay the same.
   w_trgod = Integer.parseInt(args[ 15]) ;
   w_trgdo = Integer.parseInt(args[ 16]) ;

   tablenaslov = getTableNaslov();
   cellnaslov = new Cell (new Phrase(Fun.Convert("Od artikla " + args[ 7].trim() + " do  " + args[ 8].trim()),cour10));
   cellnaslov.setHorizontalAlignment (Cell.ALIGN_CENTER);
   tablenaslov.addCell (cellnaslov);
   tablenaslov.setOffset((float)-10);
   document .add(tablenaslov);

   tablenaslov = getTableNaslov();
   cellnaslov = new Cell (new Phrase(Fun.Convert("Od poreza " + args[ 9].trim() + " do  " + args[ 10].trim()),cour10));
   cellnaslov.setHorizontalAlignment (Cell.ALIGN_CENTER);
   tablenaslov.addCell (cellnaslov);
   tablenaslov.setOffset((float)-10);
   document .add(tablenaslov);

   tablenaslov = getTableNaslov();
   cellnaslov = new Cell (new Phrase(Fun.Convert("Od robne grupe " + args[ 11].trim() + " do  " + args[ 12].trim()),cour10));
   cellnaslov.setHorizontalAlignment (Cell.ALIGN_CENTER);
   tablenaslov.addCell (cellnaslov);
   tablenaslov.setOffset((float)-10);
   document .add(tablenaslov);

   // The same dd.mm.yyyy split as in Report0, joined again with dots for display.
   String w_ddd = args[ 13] ;
   w_ddd = w_ddd.trim();
   String dday = w_ddd.substring(0,2);
   String dmonth = w_ddd.substring(3,5);
   String dyear = w_ddd.substring(6);
   w_ddd = args[ 14] ;
   w_ddd = w_ddd.trim();
   String dday_1 = w_ddd.substring(0,2);
   String dmonth_1 = w_ddd.substring(3,5);
   String dyear_1 = w_ddd.substring(6);

   tablenaslov = getTableNaslov();
   cellnaslov = new Cell (new Phrase(Fun.Convert("Od datuma  " + dday + "." + dmonth + "." + dyear + "." + " do  " + dday_1 + "."+ dmonth_1 + "."+ dyear_1 + "." ),cour10));
   cellnaslov.setHorizontalAlignment (Cell.ALIGN_CENTER);
   tablenaslov.addCell (cellnaslov);
   tablenaslov.setOffset((float)-10);
   document .add(tablenaslov);




  Table zagtable1 = getTable();
  Cell cellz = new Cell (new Phrase(" ",cour10b));
  cellz = new Cell (new Phrase(w_tekuci_partner + "" ,cour10b));
  cellz.setHorizontalAlignment (Cell.ALIGN_LEFT);
  zagtable1.addCell (cellz);
  cellz = new Cell (new Phrase(w_nazpart.trim() ,cour10b));
  cellz.setHorizontalAlignment (Cell.ALIGN_LEFT);
  cellz.setColspan(3);
  zagtable1.addCell (cellz);

         zagtable1.setOffset(0);
	 document .add(zagtable1);

  zagtable1 = getTableZaglavlje1();

  cellz = new Cell (new Phrase(Fun.Convert("Šifra\n artikla") ,cour10b));
  cellz.setHorizontalAlignment (Cell.ALIGN_LEFT);
  zagtable1.addCell (cellz);
  cellz = new Cell (new Phrase(Fun.Convert("Naziv artikla") ,cour10b));
  cellz.setHorizontalAlignment (Cell.ALIGN_CENTER);
  zagtable1.addCell (cellz);
  cellz = new Cell (new Phrase(Fun.Convert("Količina") ,cour10b));
  cellz.setHorizontalAlignment (Cell.ALIGN_RIGHT);
  zagtable1.addCell (cellz);
  // The fourth caption heads the iznos column, the sum of quantity times price.
  cellz = new Cell (new Phrase(Fun.Convert("Nabavna\n") ,cour10b));
  cellz.setHorizontalAlignment (Cell.ALIGN_RIGHT);
  zagtable1.addCell (cellz);



           zagtable1.setOffset(0);
	 document .add(zagtable1);



      }
		 
		  catch (Exception e) {e.printStackTrace();}
}









       
/**
 * Reads nazpart1 for the company and w_tekuci_partner into w_nazpart. A missing partner or a
 * failing read stores a fixed message instead, and database errors are printed. It returns true in
 * every case, so the return value carries no result.
 */
private boolean citaj_partnera()
   {
        try 
    {
         String sql;      
         sql = " select poduzece, "; 
         sql+= "       nazpart1    ";
         sql+= " from tpartner  ";
         sql+= " where poduzece = ?";
         sql+= " and   sifpart =  " + w_tekuci_partner ;
         sql+= " order by sifpart";
         PreparedStatement stmt_read = con.prepareStatement(sql); 
         stmt_read.setString(1, w_poduzece.trim());
         ResultSet rs = stmt_read.executeQuery(); 
         if  (rs.next())
         {
           try
           {
             w_nazpart = (String)rs.getString("nazpart1");
         } 
           catch(Exception sqle) 
           {
             w_nazpart = "Nema partnera";
           } 
         } else  
         {
             w_nazpart = "Nije našao partnera";
          
        }
    rs.close();
    stmt_read.close();
       

}

    catch (Exception sqle)
    {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage ());
    }

    return true;
}       


/**
 * Reads the warehouse name for w_skladiste into w_naztrg, cut to its first 35 characters; a
 * shorter name makes substring throw, and the catch then stores it whole. A missing row stores a
 * fixed message, and the method returns true in every case.
 */
private boolean citaj_trgovinu()
   {
        try 
    {
         String sql;      
         sql = " select t1.nazskla  ";
         sql+= " from tskladis t1  "; 
         sql+= " where t1.poduzece = ?";
         sql+= " and   t1.sifskla  = ?";
         PreparedStatement stmt_read = con.prepareStatement(sql); 
         stmt_read.setString(1, w_poduzece.trim());
         stmt_read.setString(2, w_skladiste.trim());
         ResultSet rs = stmt_read.executeQuery(); 
         if  (rs.next())
         {
           try
           {
             w_naztrg = (String)rs.getString("nazskla").substring(0,35);
         } 
           catch(Exception sqle) 
           {
             w_naztrg = (String)rs.getString("nazskla");
           } 
         } else  
         {
             w_naztrg = "Trgovina misteriozno nestala!";
          
        }
    rs.close();
    stmt_read.close();
       

}

    catch (Exception sqle)
    {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage ());
    }

    return true;
}       





	}
