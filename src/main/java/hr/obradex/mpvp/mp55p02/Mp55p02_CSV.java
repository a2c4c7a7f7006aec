/*
 * Builds a PDF listing and a semicolon-separated CSV of ordered items from supplier orders for one
 * company, year and store, grouped by item group. The instance method main loads configuration,
 * connects over JDBC, opens an A4 PDF in a temp file and splits today's date into parts. It then
 * calls Report0, which runs the query and passes each row to red_grupa and red_liste; each of
 * these adds a PDF table and writes a CSV line. Instance fields carry the shared state: date
 * parts, the CSV writer and its flag, and running totals. When a row would overflow the page,
 * PageHead and stampaj_skladiste start the next page, and MyPageEvents stamps a "page N / total"
 * footer on each page.
 */
package hr.obradex.mpvp.mp55p02;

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

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFormattedTextField;

public class Mp55p02_CSV 
{ 

/**
 * Static, so the document and writer are shared by every instance; the table helpers and
 * page-break checks reach them directly rather than through parameters.
 */
static Document document = null;
static PdfWriter writer;
public String databaseDirectory= "";
public String sNameOfPdf="";
public String acrobatpath="";
public String pdfDirectory="";
public String dbDriver="";
public String dbUrl="";
public String dbUser="";
public String dbPassword="";
public String logoFile="";
public String logoX="";
public String logoY="";
public String logoposX="";
public String logoposY="";
public String logoOfset="";
public String fontpath="";
public String potpisfontpath="";
/**
 * Parsed from logoOfset in main and used by getTableNaslov as the default offset of title tables.
 */
public float F_logoOfset; 
public Connection con = null;
/**
 * Used as the temp-file prefix for the PDF and as part of the fallback PDF name.
 */
public String naziv_cjenika="Kumulativ za kupca_";

//ucitavam parametre
public String w_poduzece="0" ;
public String w_nivo    ="0" ;
public String w_skladiste="0";
public String w_trgovina="0" ;
public String w_godina  ="0" ;
public String w_status  ="0" ;
public String w_operater="0";
public int w_sifsklaod = 0;
public int w_sifsklado = 0;
public int w_sifpart = 0;
public String w_ddd ="";
public String w_dday="";
public String w_dmonth="";
public String w_dyear="";
public String w_nazmje="";
public String w_nazpart="";
public String w_naziv_kase = "";
public int    w_sifart = 0;
public int    w_sifskla = 0;
public int    w_sifsklas = 0;
public String w_nazart = "";
public String w_nazskla = "";
/**
 * Raw SQL fragment from args[8], appended straight after the store condition in Report0's WHERE
 * clause.
 */
public String w_filter_nar = "";
/**
 * Running totals added to by red_liste and never reset, so they keep growing if the same instance
 * runs a second report; only s_vrijednost is written out, on the CSV total line.
 */
public double s_kolicina = 0;
public double s_vrijednost = 0;
public double s1_kolicina = 0;
public double s1_vrijednost = 0;
String w_outFile = "";
/**
 * True once a CSV writer has been opened; every CSV write checks it, so a report with no rows
 * writes no CSV at all.
 */
boolean boutfile = false;
/**
 * Cleared by the first PageHead call, so the CSV title block is written at most once.
 */
boolean glavafile = true;
BufferedWriter out = null;
/**
 * Despite its name, this holds the platform line separator, which is not necessarily CR+LF.
 */
String CRLF = System.getProperty("line.separator"); 
/**
 * Today's date split into parts by main; PageHead and the CSV file names read them, so they must
 * be set before Report0 runs.
 */
String ddd="";
String dday="";
String dmonth="";
String dyear="";
String novi_datum="";
   /**
    * Not static, so it has to be called on an instance. Arguments 0–6 are company, level,
    * warehouse, store, year, status and operator, 7 is a name suffix, 8 is the SQL filter and 9 is
    * the CSV directory, read later by Report0.
    */
   public  void main(String[] args) 
   {
	      w_poduzece =  args[0];
	      w_nivo     =  args[1];
	      w_skladiste=  args[2];
	      w_trgovina =  args[3];
	      w_godina   =  args[4];
	      w_status   =  args[5];
	      w_operater =  args[6];
		  w_filter_nar = args[8];
	      try {
			// If the configuration fails to load, the error is only printed, and every option read
			// below falls back to "N/A".
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		dbUser            = IniXml.opcije.get("dbUser", "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
		fontpath          = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath    = IniXml.opcije.get("potpisfontpath", "N/A");
		try
		  {
		       String databaseDriverName = dbDriver;
		       // Loads the JDBC driver class by name before DriverManager connects; on failure con
		       // stays null and the first query later fails inside Report0's catch.
		       Class.forName( databaseDriverName ).newInstance();
			   con = DriverManager.getConnection (dbUrl, dbUser, dbPassword); 
		  }
		  catch( Exception sqle)
		  {
			  sqle.printStackTrace();
	          System.out.println( sqle.getMessage() );
		  }	  
		   // Name used only if createTempFile below throws; on success, the temp file's canonical
		   // path replaces it.
		   sNameOfPdf = pdfDirectory + naziv_cjenika+ "-"
		                             + args[7].trim()+".pdf";
	       File pdffile3 = new File( pdfDirectory );
	       File pdffile1 = new File( naziv_cjenika );
	       try { 
	    	   // createTempFile inserts a unique part between the prefix and ".pdf", so repeated
	    	   // runs never overwrite an earlier PDF.
	    	   pdffile1 = File.createTempFile( naziv_cjenika,".pdf", pdffile3 );
	    	   sNameOfPdf = pdffile1.getCanonicalPath();
	           }
		  catch( Exception sqle)
		  { 
			  sqle.printStackTrace();
	          System.out.println( sqle.getMessage() );
		  }	  
    	   logoFile = IniXml.opcije.get("logoFile", "N/A");
    	   logoX = IniXml.opcije.get("logoX", "N/A");
    	   logoY = IniXml.opcije.get("logoY", "N/A");
    	   logoposX = IniXml.opcije.get("logoposX", "N/A");
    	   logoposY = IniXml.opcije.get("logoposY", "N/A");
    	   logoOfset = IniXml.opcije.get("logoOfset", "N/A");
    	   // Not inside a try, so a missing or non-numeric logoOfset throws here, before any PDF
    	   // is made.
    	   F_logoOfset = Float.parseFloat (logoOfset);
		  try{
				   // A4 page with 26-point left and right margins and 25-point top and bottom
				   // margins.
				   document = new Document(PageSize.A4,26f,26f,25f,25f);
				   writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
                   // Registered before open so that onOpenDocument fires and creates the font and
                   // page-count template that onEndPage needs.
                   MyPageEvents events = new MyPageEvents();
               	   writer.setPageEvent(events);

				   document.addAuthor("Blue Merlin d.o.o.");
				   document.addCreator("Mp/Vp.java ver. 1.04 Mp55p02_CSV ");
				   document.addSubject( Fun.Convert("Export narudba dobavljacu u exel - sve "));
				   // Metadata must be set before open, and content can be added only after it.
				   document.open();
				   String dateFormat = "dd/MM/yyyy";
			       // Formats today's date as dd/MM/yyyy text, so the fixed substring positions
			       // below hold: characters 0–1 are the day, 3–4 the month, and 6 onward the year.
			       JFormattedTextField w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
			       w_sysdat.setValue(new Date()); 
		           try 
	               {
			    	   ddd = w_sysdat.getText();
			   	       dday = ddd.substring( 0, 2);
			   	       dmonth = ddd.substring( 3,5);
			   	       dyear = ddd.substring( 6);
		               // Year-month-day form, for example parts "05", "11" and year y give
		               // "y-11-05".
		               novi_datum = dyear+ "-" + dmonth+ "-"+ dday;
		           }
		           catch( Exception sqlf )
		           {
		        	   System.out.println ( sqlf);
		           }
			   	   // Runs after the date parts are set, because page titles and CSV file names use
			   	   // them.
			   	   Report0(args);
			   	   // Closing fires onCloseDocument, which writes the final page count into the
			   	   // shared footer template.
			   	   document.close();
				   try 
				   {
					  con.close( );
				   }
				   catch( Exception sqle)
				   {
					  sqle.printStackTrace();
				      System.out.println( sqle.getMessage() );
				   }
					// otvaram dokument
				   String[] ppp={sNameOfPdf};
				   	Fun.run(ppp);
   					}
			 catch(Exception e) 
				{
				   e.printStackTrace();
				}
   }




/**
 * Runs the order query, writes the first page header, then walks the rows in group order, printing
 * a group row whenever sifgrup changes and one item row per record. The CSV is opened lazily on
 * the first row and closed at the end. All exceptions are printed and end the report early.
 */
private void Report0( String[] args ) 
{
	 try 
	 {
		 boolean boProlaz = true;
	     w_poduzece =  args[0];
	     w_nivo     =  args[1];
	     w_skladiste=  args[2];
	     w_trgovina =  args[3];
	     w_godina   =  args[4];
	     w_status   =  args[5];
	     w_operater =  args[6];
         
	     BaseFont wtimes=BaseFont.createFont(fontpath,"Cp1250",true);
	     Font arialunder8=new Font(wtimes,8,Font.NORMAL);
	     Font arialunder14=new Font(wtimes,12,Font.BOLD);

	     // Joins order headers (t1) with t2 and order items (t3), then left-joins article data,
	     // stock from store 500 and extra article codes. Only items with a positive ordered
	     // quantity are kept, sorted by group and then by catalogue code, which the group-break
	     // logic relies on. A missing stock row shows kolzal as 0 through coalesce.
	     String sql = "select " +
                      "                      t1.poduzece ,     "+
                      "  t1.brojnar  ,     "+
                      "  t1.godnar   ,     "+
                      "  t1.siftrg   ,     "+
                      "  t1.datnar   ,     "+
                      "  t1.sifpart  ,     "+
                      "  t1.sifprom  ,     "+
                      "  t1.datobr   ,     "+
                      "  t1.status   ,     "+
                      "  t1.sysdat   ,     "+
                      "  t1.komentar ,     "+
                      "  t1.kor_ime  ,     "+
                      "  t1.izdatnica,     "+
                      "  t1.tip_nar  ,     "+
                      "  t2.nazprom  ,     "+
                      "  t3.stanar   ,     "+
                      "  t3.datlag date,   "+
                      "  t1.dana     ,     "+
                      "  t3.sifgrup  ,     "+
                      "  t3.sifart   ,     "+
                      "  t3.sifpart  ,     "+
                      "  t3.kolnar   ,     "+
                      "  t3.sugerira ,     "+
                      "  coalesce(t5.kolzal, 0) as kolzal ,    "+             
                      "  t3.izlaz    ,     "+
                      "  t3.potrazi  ,     "+
                      "  t3.uknar    ,     "+
                      "  t3.kolula   ,     "+
                      "  t3.cjen     ,     "+
                      "  t3.lani     ,     "+
                      "  t3.predlani ,     "+
                      "  t3.novikat  ,     "+
                      "  t3.novikat1 ,     "+
                      "  t3.dobavljac1 , "+
                      "  t3.dobavljac2 ,  "+
                      "  t6.sifpart  as sifparta, " +
                      "  t6.sifpart1 as sifpartb, " +
                      "  t6.sifpart2 as sifpartc, " +
                      "  t6.novikat  as novikatb, " +
                      "  t6.novikat1  as novikatc ," +
                      "  t4.jmjere     ,     " +
                      "  t4.sifartc    ,    "+
                      "  t4.nazart           "+
                      " from tnarglad_mp t1," +
                      " tvrprom t2  ,"+
                      " tnarstad_mp t3 " +
                      "    left join tartikli t4  on  t3.poduzece = t4.poduzece  "+
                      "                           and   t3.sifart  = t4.sifart    "+
                      "    left join tzalihe_mp t5  on  t5.poduzece = t4.poduzece "+
                      "                           and   t5.siftrg  = 500 "+
                      "                           and   t5.godzal  = t3.godnar   "+
                      "                           and   t5.sifart  = t3.sifart  "+
                      "  left join tartikli_dodacii t6 on t6.sifart = t5.sifart" +
                      " and t6.poduzece = t5.poduzece"+
                      "  where   t1.poduzece = "+w_poduzece    +
                      "   and   t1.godnar   = "+w_godina       +
                      "   and   t1.siftrg   = "+w_trgovina+w_filter_nar    +
                    "   and   t1.sifprom  = t2.sifprom " +
                    "   and   t1.poduzece = t2.poduzece " +               
                    "   and   t3.poduzece = t1.poduzece " +
                    "   and   t3.godnar   = t1.godnar" +
                    "   and   t3.siftrg   = t1.siftrg  " +
                    "   and   t3.brojnar  = t1.brojnar" +
                    "   and   t3.kolnar  > 0 " +         
                    " order by t3.sifgrup asc , sifartc asc ";

	    	 Fun.MyDebug( sql ); 
		     Statement stmt = con.createStatement();
		     ResultSet rs = stmt.executeQuery( sql );
		     // Called before the loop, so even an empty result gets a titled page; the CSV is not
		     // open yet at this point.
		     PageHead( args);
		     DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
		     // Read before the cursor reaches a row; the first-row branch replaces the value
		     // before it is compared.
		     int w_sifgrup=  Fun.myGetInt( rs,"sifgrup");
		     while (rs.next())
		     {
		    	 if ( boProlaz )
	             {
		    		 boProlaz = false;
		    		 // Path built from args[9], a backslash, the first row's order number and the
		    		 // date and time, for example directory D and order 17 give
		    		 // "D\17-dd-mm-yyyy-<time>.csv".
		    		 w_outFile     = args[9].trim() + "\\" + Fun.myGetInt( rs,"brojnar") + "-"  + dday + "-" + dmonth + "-" + dyear +"-"+Fun.MyTime()+".csv";
		             try
		             {
		            	 // The built name always contains ".csv", so this test always passes and
		            	 // the flag is set whenever the writer opens.
		            	 if ( w_outFile.compareTo("") != 0 )
		            	 {
		     		         boutfile = true;
		            		 out = new BufferedWriter(new FileWriter(w_outFile));
		            	 }
		             }  
		             catch (Exception  sqle)
		             { 
	                   // If the directory cannot be written, the file falls back to the current
	                   // directory without the order number; a second failure escapes to the outer
	                   // catch and ends the report.
	                   w_outFile = ".\\" + dday + "-" + dmonth + "-" + dyear+"-"+Fun.MyTime()+".csv";
	            	   if ( w_outFile.compareTo("") != 0 )
	            	   {
	 		            boutfile = true;
	            		out = new BufferedWriter(new FileWriter(w_outFile));
	            	   }
		             }
		             if ( boutfile )
		             {
		            	 // Header with ten semicolon-separated columns, matching the ten fields
		            	 // red_liste writes per item.
		            	 String rec= "Kataloski broj ; Kolicina ; Cijena ; Vrijednost ; ; "+     
		             			" Sifra 2 ; Sifra 3 ; Dob1 ; Dob2 ; Dob3 "+CRLF;
							out.write(rec);
		             }
		             
	             	 w_sifgrup=  Fun.myGetInt( rs,"sifgrup");
		    		 red_grupa(args, w_sifgrup, Fun.myGetInt( rs,"brojnar"));
	             }
		    	 // A group header is printed only when sifgrup changes from the previous row,
		    	 // which works because the query sorts by sifgrup.
		    	 if ( Fun.myGetInt( rs,"sifgrup")  != w_sifgrup )
		    	 {
		    		 w_sifgrup=  Fun.myGetInt( rs,"sifgrup");
		    		 red_grupa( args, w_sifgrup, Fun.myGetInt( rs,"brojnar"));
		    	 }
		    	 red_liste( args, rs );
        	}
	    	if (boutfile)
	    	{
	    	String rec= " ; ;  ;  ; ;   ;  ;  ; ; "+CRLF;
			out.write(rec);
	    	// The total is appended as a raw double by string concatenation, not through
	    	// DecimalFormat, so it appears in Java's default form such as 1234.5.
	    	out.write("UKUPNO  "+ ";"+s_vrijednost+ "  " );
	    	out.write(CRLF);
	    	}
	    	rs.close();
		    stmt.close();
	    	if (boutfile) 
	        {  	        
				out.close();
	        }		    
	 }
	 catch(Exception e) 
	 {
	    e.printStackTrace();
	 }
}


/**
 * Single full-width column whose border value 2 is the bottom edge in iText's rectangle constants,
 * giving a horizontal rule.
 */
private Table getTableCrta()  throws BadElementException, DocumentException
{
	Table datatable = null;
	datatable = new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0f); 
    float[] headerwidths;
	headerwidths    = new float[] { 100};
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorder(2); 
	datatable.setDefaultCellBorder(2); 
	datatable.setBorderWidth(0f); 
	datatable.setDefaultRowspan(1);
	return datatable; 
}


/**
 * Six borderless columns with relative widths 10, 35, 10, 15, 15 and 15 (summing to 100) at full
 * page width; used for group rows, item rows and spacers.
 */
private Table getTable()  throws BadElementException, DocumentException
{
	Table datatable = null;
	datatable = new Table(6);
    datatable.setPadding(0);
    datatable.setSpacing(6);  
    float[] headerwidths;
	headerwidths = new float[]{ 10, 35, 10, 15, 15, 15 };
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0f); 
	datatable.setDefaultCellBorder(0); 
	datatable.setDefaultRowspan(1);
	return datatable; 
}

/**
 * One full-width borderless column, offset by the configured logo offset; callers usually override
 * the offset afterwards.
 */
private Table getTableNaslov()  throws BadElementException, DocumentException
{
	Table datatable = null;
	datatable = new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0f);
    datatable.setOffset( F_logoOfset);
    float[] headerwidths;
	headerwidths    = new float[] { 100};
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0f); 
	datatable.setDefaultCellBorder(0); 
	datatable.setDefaultRowspan(1);
	return datatable; 
}

/**
 * Same six-column layout as getTable, but with border value 3 (top and bottom) at 0.1 width,
 * framing the column header row.
 */
private Table getTableZaglavlje1()  throws BadElementException, DocumentException
{
	Table datatable = null;
	datatable = new Table(6);
    datatable.setPadding(0);
    datatable.setSpacing(4);
    float[] headerwidths;
    headerwidths = new float[]{ 10, 35, 10, 15, 15, 15 };
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0.1f); 
	datatable.setBorder(3);
	datatable.setDefaultCellBorder(3);
	datatable.setDefaultRowspan(1);
	return datatable; 
}


/**
 * Same as getTable but with 4-point spacing instead of 6.
 */
private Table getTableZagk()  throws BadElementException, DocumentException
{
	Table datatable = null;
	datatable = new Table(6);
    datatable.setPadding(0);
    datatable.setSpacing(4);
    float[] headerwidths;
    headerwidths = new float[]{ 10, 35, 10, 15, 15, 15 };
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0f); 
	datatable.setDefaultCellBorder(0);
	datatable.setDefaultRowspan(1);
	return datatable; 
}

 /**
  * Adds a PDF row with the group number and writes a CSV separator line holding the group and
  * order number. Before adding, it checks whether the row still fits and, if not, starts a new
  * page with its headers.
  */
 private void red_grupa( String [] args, int sifgrup, int nar) 
 {
  try
  {
   BaseFont wtimes=BaseFont.createFont(fontpath,"Cp1250",true);
   Font cour10 = new Font(wtimes,10,Font.NORMAL);
   DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
   DecimalFormat f_cijena3 = new DecimalFormat("###,##0.000");
   Table datatable = getTable( );
   // Negative offset pulls the row closer to the previous table, so consecutive rows stay tight.
   datatable.setOffset(-4f);   
   Cell cell = null;
   cell = new Cell( new Phrase(    "Grupa :"+sifgrup            ,cour10 ));
   cell.setHorizontalAlignment( Cell.ALIGN_LEFT); 
   datatable.addCell(cell);
   // The empty cell spans the remaining five columns, so the row fills all six.
   cell = new Cell(new Phrase( ""                                       ,cour10 ));
   cell.setHorizontalAlignment( Cell.ALIGN_LEFT);  
   cell.setColspan(5);
   datatable.addCell(cell);
   
   // If the table would overflow, a new page is started and both headers are repeated, so each
   // page opens with the title, column headings and warehouse line.
   if (!writer.fitsPage( datatable)) 
   {		/* This call will give you boolean true if it fits, or false if you've overflowed the page borders */
      document.newPage(); 
      PageHead(args); 
      stampaj_skladiste( );
   }
   document.add(datatable);
   if ( boutfile )
   {
       out.write( sifgrup+ " / "+nar + "--------------------------------------------------------" + " ; ; ; ");
	   out.write( CRLF);
   }
  }
  catch(Exception e) 
  {
      e.printStackTrace();
  }
 }

 /**
  * Prints one order item as a six-cell PDF row and adds its quantity and value to the running
  * totals. If the CSV is open, it also writes one CSV line with the same figures plus extra codes
  * and supplier numbers.
  */
 private void red_liste( String [] args, ResultSet rs) 
 {
	  try
	  {
	   BaseFont wtimes=BaseFont.createFont(fontpath,"Cp1250",true);
	   Font cour10 = new Font(wtimes,10,Font.NORMAL);
	   DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
	   DecimalFormat f_cijena3 = new DecimalFormat("###,##0.000");
	   Table datatable = getTable( );
	   datatable.setOffset(-4f);   
	   Cell cell = null;
       cell = new Cell( new Phrase(     "" + Fun.myGetInt( rs,"brojnar")              ,cour10 ));
       cell.setHorizontalAlignment( Cell.ALIGN_LEFT); 
	   datatable.addCell(cell);
       cell = new Cell( new Phrase(     Fun.myGetString(rs,"sifartc")            ,cour10 ));
       cell.setHorizontalAlignment( Cell.ALIGN_LEFT);  
	   datatable.addCell(cell);
       // The PDF quantity shows three decimals, while the CSV line below uses two.
       cell = new Cell( new Phrase(  f_cijena3.format( Fun.myGetDouble( rs,"kolnar")       ) ,cour10  ));
       cell.setHorizontalAlignment( Cell.ALIGN_RIGHT); 
	   datatable.addCell(cell);
       cell = new Cell( new Phrase(  f_cijena.format( Fun.myGetDouble( rs,"cjen")       )  ,cour10 ));
       cell.setHorizontalAlignment( Cell.ALIGN_RIGHT); 
	   datatable.addCell(cell);
       // Line value is price times quantity, for example 2.5 at 4.00 gives 10.00, which is also
       // added to s_vrijednost below.
       cell = new Cell( new Phrase(  f_cijena.format( Fun.myGetDouble( rs,"cjen") * Fun.myGetDouble( rs,"kolnar"))      ,cour10 ));
       cell.setHorizontalAlignment( Cell.ALIGN_RIGHT); 
	   datatable.addCell(cell);
	   s_kolicina   = s_kolicina   + Fun.myGetDouble( rs,"kolnar");
	   s_vrijednost = s_vrijednost + Fun.myGetDouble( rs,"cjen")*Fun.myGetDouble( rs,"kolnar");
       cell = new Cell( new Phrase(    " "      ,cour10 ));
       cell.setHorizontalAlignment( Cell.ALIGN_RIGHT); 
	   datatable.addCell(cell);
	   // Page-fit test happens after the totals are updated but before the row is added, so a row
	   // that starts a new page is still counted once.
	   if (!writer.fitsPage( datatable)) 
	   {		/* This call will give you boolean true if it fits, or false if you've overflowed the page borders */
	      document.newPage(); 
	      PageHead(args); 
	      stampaj_skladiste( );
	   }
	   document.add(datatable);
	   if ( boutfile )
	   {
		   int w_sifparta =  Fun.myGetInt( rs,"sifparta");
		   int w_sifpartb =  Fun.myGetInt( rs,"sifpartb");
		   int w_sifpartc =  Fun.myGetInt( rs,"sifpartc");
           String s_sifparta = w_sifparta + "";
           String s_sifpartb = w_sifpartb + "";
           String s_sifpartc = w_sifpartc + "";
           // A zero supplier number is written as an empty CSV field rather than "0".
           if ( w_sifparta == 0) s_sifparta = "";
           if ( w_sifpartb == 0) s_sifpartb = "";
           if ( w_sifpartc == 0) s_sifpartc = "";
           // Field order matches the CSV header: code, quantity, price, value, an empty column,
           // two extra codes and three supplier numbers, with numbers using the default locale's
           // separators.
           String rec= Fun.myGetString( rs,"sifartc")+"  "+
   			       ";"+ f_cijena.format( Fun.myGetDouble( rs,"kolnar"))+
   			       ";"+ f_cijena.format( Fun.myGetDouble( rs,"cjen"))+
   			       ";"+ f_cijena.format( Fun.myGetDouble( rs,"cjen") * Fun.myGetDouble( rs,"kolnar"))+
   			       ";"+ ";"+
   			       Fun.myGetString( rs,"novikatb")+";"+
   			       Fun.myGetString( rs,"novikatc")+";"+
                   s_sifparta + " ;"+
                   s_sifpartb + " ;"+
                   s_sifpartc + " ;";
           out.write(rec);
	    	out.write(CRLF);
	   }
	   
	  } 
	  catch(Exception e) 
	  {
		  e.printStackTrace();
	  }
}

/**
 * Prints a warehouse line under the page header, showing whatever w_sifsklas and w_nazskla hold;
 * citaj_skladiste is what fills w_nazskla from w_sifsklas.
 */
private void stampaj_skladiste( )
{ 
try    
{   
    BaseFont wtimes=BaseFont.createFont(fontpath,"Cp1250",true);
    Font arialunder4=new Font(wtimes,4,Font.BOLD);
    Font arialunder10b_r=new Font(wtimes,12,Font.BOLD);                        
    Paragraph newLine=new Paragraph("\n",arialunder4);
    newLine=new Paragraph("\n",arialunder4);
    Table zagtable1 = getTableZaglavlje1();
    Cell cellz2 = new Cell ( new Phrase( " ",arialunder10b_r));
    zagtable1 = getTable();   
	// Large negative offset lifts the warehouse line up toward the header block.
	zagtable1.setOffset( -85f);   
    document.add(newLine);    

    // Spans three of the six columns, leaving the right half of the row empty.
    cellz2 = new Cell ( new Phrase( Fun.Convert( "Skladište  "+w_sifsklas+" - "+w_nazskla.trim() ),arialunder10b_r));
    cellz2.setHorizontalAlignment(Element.ALIGN_LEFT); 
    cellz2.setColspan(3);
    zagtable1.addCell( cellz2);
    document.add(zagtable1);
   
    zagtable1 = getTable();   
	// An empty table with a small positive offset, followed by two blank lines, adds space before
	// the next rows.
	zagtable1.setOffset( 5f);   
    document.add( zagtable1);
    document.add( newLine);
    document.add( newLine);
 }
 catch(Exception e) 
 {
    e.printStackTrace();
 }
}


/**
 * Adds the page title block (date, report title, spacer and framed column headings) to the PDF. On
 * its first call only, it also writes the CSV title lines if the CSV is already open. It is called
 * once at the start and again on every page break.
 */
private void PageHead( String[] args ) 
{
	 try    
	 {   
	     BaseFont wtimes               =BaseFont.createFont(fontpath,"Cp1250",true);
	     Font arialunder4=new Font(wtimes,4,Font.BOLD);
	     Font arial10unnorm   =new Font(wtimes,10,Font.NORMAL);
	     Font cour10b=new Font(wtimes,10, Font.BOLD);
	     Font cour_naslov_b=new Font(wtimes,14, Font.BOLD);
	     Table tablenaslov = getTableNaslov();
	     // Date shown as day.month.year from the parts set in main.
	     Cell cellnaslov = new Cell ( new Phrase( Fun.Convert("Datum : " + dday +"."+ dmonth +"." +dyear) ,cour_naslov_b));
		 cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
		 tablenaslov.addCell( cellnaslov);
		 tablenaslov.setOffset( -30f);   
    	 document.add(tablenaslov);
	     // The title cell is added to the same table that already holds the date cell, and that
	     // table is then added to the document a second time.
	     cellnaslov = new Cell ( new Phrase( Fun.Convert("Naruđba za dobavljača ") ,cour_naslov_b));
		 cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		 tablenaslov.addCell( cellnaslov);
		 tablenaslov.setOffset( -30f);   
		 document.add(tablenaslov);
		// Checked and cleared on the first call whether or not the CSV is open, so later page
		// breaks never repeat the CSV title block.
		if (glavafile)
		{  
		     if ( boutfile )
		     {
			   String rec= "ISTRAVETURA D.O.O  ; "+ dday +"-"+ dmonth +"-" +dyear+" ;;"+CRLF;
	    	   out.write(rec);
			   rec= "-------------------------------------------------------------------------------;;;"+CRLF;
	    	   out.write(rec);
			   rec= Fun.Convert(" ODABRANE NARUDZBE ZA DOBAVLJACA ;;;")+CRLF;
	    	   out.write(rec);
			   rec= "-------------------------------------------------------------------------------;;;"+CRLF;
			   out.write(rec);
		     }
			glavafile = false;
		}
		// Fresh empty title table, used only as vertical spacing before the column headings.
		tablenaslov = getTableNaslov();
		tablenaslov.setOffset( -10f);   
	    document.add(tablenaslov);
	    Table zagtable1 = getTableZaglavlje1();
	    Cell cellz = new Cell ( new Phrase( " ",cour10b));
	    // Six headings matching the six columns of the item rows from red_liste, the last one
	    // blank.
	    cellz = new Cell ( new Phrase( Fun.Convert("Doc.")            ,cour10b));
	    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
	    zagtable1.addCell(cellz);
	    cellz = new Cell ( new Phrase( Fun.Convert("Šifra")           ,cour10b));
	    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
	    zagtable1.addCell(cellz);
	    cellz = new Cell ( new Phrase( Fun.Convert("Količina")               ,cour10b));
	    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    zagtable1.addCell(cellz);
	    cellz = new Cell ( new Phrase( Fun.Convert("Cijena")               ,cour10b));
	    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    zagtable1.addCell(cellz);
	    cellz = new Cell ( new Phrase( Fun.Convert("Ukupno")               ,cour10b));
	    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    zagtable1.addCell(cellz);
	    cellz = new Cell ( new Phrase( Fun.Convert("")               ,cour10b));
	    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    zagtable1.addCell(cellz);
	    zagtable1.setOffset( -10f);   
	    document.add(zagtable1);    
	   } 
	 catch(Exception e) 
	 {
	    e.printStackTrace();
	 }
}

/**
 * Draws the page footer. A shared 50×50 template is placed after the "N /" text on every page, and
 * the total page count is written into it once the document closes, so every page shows the final
 * total.
 */
private class MyPageEvents extends PdfPageEventHelper 
{
PdfContentByte cb ;
PdfTemplate template ;
BaseFont bf = null;

@Override
public void onOpenDocument(PdfWriter writer, Document document) 
{
	  try 
	  {
	      // Built-in Helvetica with CP1252, independent of the configured font file used for the
	      // body text.
	      bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
		  cb = writer.getDirectContent();
		  // Created once and shared by all pages; its content is filled only in onCloseDocument.
		  template = cb.createTemplate(50, 50);  
	  } 
	  catch (DocumentException de)  
	  {
	    
	  } 
	  catch (IOException ioe) 
	  {
	    
	  }
	}

@Override
public void onEndPage(PdfWriter writer, Document document) 
{
    // Small signature text centred near the bottom-left corner, then the page label right-aligned
    // so that it ends at x=534.
    cb.beginText();
    String potpis = "Blue Merlin Information Systems";
    cb.setFontAndSize(bf, 4);
    cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis , 24, 14, 0);
    int pageN = writer.getPageNumber();
    String text =  "Strana   " + pageN+ "  /  ";
    cb.setFontAndSize(bf, 8);
    cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
    cb.endText();
    // Template placed where the label ends, so the total appears right after the slash.
    cb.addTemplate(template, 534, 18);
}

@Override
public void onCloseDocument(PdfWriter writer, Document document)
{
    template.beginText();
    template.setFontAndSize(bf, 8);
    // When the document closes, the writer's page number is one past the last page, so subtracting
    // 1 gives the total; for example, three pages leave the counter at 4 and 3 is written.
    template.showText(String.valueOf(writer.getPageNumber()-1));
    template.endText();
}

}

/**
 * Looks up the partner name for w_poduzece and w_sifpart and stores it in w_nazpart, with fixed
 * texts for a failed read or a missing row; query errors leave w_nazpart unchanged and are only
 * printed.
 */
private void citaj_partnera ( )
{
	try    
	{ 
    String sql = "select " +
    "poduzece, "+
    "nazpart1 "+
    "from tpartner " +
    " where poduzece = " + w_poduzece.trim()+
    " and   sifpart =  " + w_sifpart +                
    " order by sifpart " ;
	Statement stmt_read = con.createStatement(); 
	ResultSet rs = stmt_read.executeQuery( sql );
    if ( rs.next ())
    {
        try 
        {
         w_nazpart = rs.getString("nazpart1");
		 }
         catch( Exception sqle)
		 {
           w_nazpart = "Nema partnera";
         }
    }	    	    	
    else
    {
     w_nazpart = "Nije našao partnera";
    }
    rs.close();
    stmt_read.close();
  }
  catch( Exception sqle)
  {
  sqle.printStackTrace();
  System.out.println( sqle.getMessage() );
  }	  
}




/**
 * Looks up the warehouse name for w_poduzece and w_sifsklas and stores it in w_nazskla, which
 * stampaj_skladiste prints. Fixed texts stand in for a failed read or a missing row.
 */
private boolean citaj_skladiste (  )
{
	try    
	{ 

	    String sql = "select " +
	                 "nazskla " +
	                 "from tskladis " +
	                 " where poduzece = " + w_poduzece.trim()+
	                 " and   sifskla =  " + w_sifsklas ;
		Statement stmt_read = con.createStatement(); 
		ResultSet rs = stmt_read.executeQuery( sql );
	    if ( rs.next ())
	    {
	        try 
	        {
	         w_nazskla = rs.getString("nazskla");
			 }
	         catch( Exception sqle)
			 {
	           w_nazskla = "Nema skladišta";
	         }
	    }	    	    	
	    else
	    {
	     w_nazskla = "Nije našao skladište";
	    }
	    rs.close();
	    stmt_read.close();
	  }
	  catch( Exception sqle)
	  {
	  sqle.printStackTrace();
	  System.out.println( sqle.getMessage() );
	  }	  
	  // Returns true in every case, including after a query error.
	  return( true);
}
}
