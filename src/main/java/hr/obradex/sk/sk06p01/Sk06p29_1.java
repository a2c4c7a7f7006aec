/*
 * Builds an A4 PDF with the summed row counts of tkupci and tprelk for one poduzece and godina,
 * over a datumk range, then opens the file. All the work happens in the constructor. It reads INI
 * options, validates the two date strings from the argument array, and creates a uniquely named
 * temporary PDF in pdfDirectory. It then calls Report0 between document.open and document.close.
 * Report0 opens the shared connection con, runs both count queries, and writes the heading through
 * PageHead and the total in a two-column table from getTable. The constructor closes con
 * afterwards, and input or query failures reach the caller as BMException.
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
import java.sql.Statement;
import java.text.SimpleDateFormat;

public class Sk06p29_1
{
	 Document document = null;

	 PdfWriter writer;

	 String databaseDirectory     = "";
	 String sNameOfPdf            = "";
	 String acrobatpath           = "";
	 String pdfDirectory          = "";

     String dbDriver              = "";
	 String dbUrl                 = "";
	 String dbUser                = "";
	 String dbPassword            = "";

	 String logoFile              = ""; 
	 String logoX                 = ""; 
	 String logoY                 = ""; 
	 String logoposX              = ""; 
	 String logoposY              = ""; 
	 String logoposXr             = ""; 
	 String logoposYr             = ""; 
	 String logoOfset             = ""; 
	 String fontpath              = ""; 
	 String fontpathb             = ""; 

	 
	 float F_logoOfset            = 0; 

	 Connection con;

	 String naziv_liste  = "Broj stavaka u SK";

	 String w_poduzece = "0";
	 String w_nivo = "0";
	 String w_skladiste = "0";
	 String w_trgovina = "0";
	 String w_godina = "0";
	 String w_status = "0";
	 String w_operater = "0";
	 String w_datumod = "";
	 String w_datumdo = "";

	 /**
	  * Parsed forms of w_datumod and w_datumdo; the queries bind them as SQL dates, and the total
	  * line prints them with stdateFormat.
	  */
	 java.util.Date wd_datumod;
	 java.util.Date wd_datumdo;
	
	 /**
	  * stdateFormat formats dates printed in the report, while dateFormat parses the incoming
	  * strings.
	  */
	 String stdateFormat			= "dd.MM.yyyy";
	 String dateFormat     = "dd/MM/yyyy";

         /**
          * Indexes 0 to 6 fill w_poduzece through w_operater in order; indexes 7 and 8 are the
          * start and end dates as text in the configured dateFormat.
          */
         public Sk06p29_1 (String[] args) throws BMException
	 {
		 try
                 {
                    IniXml.IniXml();
                 }
	       catch (Exception ep)
	       {
	          ep.printStackTrace();
	       }
	       databaseDirectory 	= IniXml.opcije.get("databaseDirectory", "N/A");
	       pdfDirectory    	= IniXml.opcije.get("pdfDirectory", "N/A");
	       acrobatpath     	= IniXml.opcije.get("acrobatpath", "N/A");
		   dbDriver       = IniXml.opcije.get("dbDriver","N/A");
		   dbUrl          = IniXml.opcije.get("dbUrl","N/A");
		   dbUser         = IniXml.opcije.get("dbUser","N/A");
		   dbPassword     = IniXml.opcije.get("dbPassword","N/A");
			 dateFormat     = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

     	   // Name used only if creating the temporary file below fails.
     	   sNameOfPdf       = pdfDirectory + naziv_liste + ".pdf";

       
           w_poduzece       = args[0];
           w_nivo           = args[1]; 
           w_skladiste      = args[2]; 
           w_trgovina       = args[3];
           w_godina         = args[4];
           w_status         = args[5];
		   w_operater       = args[6];
		   w_datumod        = args[7];
		   w_datumdo        = args[8];

		//--------- Provjera obveznih podataka
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		try 
		{
			// Text that does not match the pattern becomes a BMException carrying a user message.
			wd_datumod = df.parse(w_datumod);
		} catch (Exception ep)
		{
			throw new BMException(Fun.Convert("Unesi po~etni datum"));
		}
		try
		{
			wd_datumdo = df.parse(w_datumdo);
		} catch (Exception ep)
		{
			throw new BMException(Fun.Convert("Unesi krajnji datum"));
		}
		// Equal dates are accepted and give a one-day interval, since BETWEEN in the queries
		// includes both ends.
		if (wd_datumod.after(wd_datumdo) ) throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));

    File pdffile3 = new File(pdfDirectory);
	File pdffile1 = new File(naziv_liste);  
    try
    {   
       // createTempFile puts a generated part between the prefix and the suffix, so repeated runs
       // get distinct files. If the call fails, for example because pdfDirectory does not exist,
       // the earlier name is kept.
       pdffile1 =  File.createTempFile(naziv_liste, ".pdf", pdffile3);
       sNameOfPdf = pdffile1.getCanonicalPath();
    }
    catch  (Exception sqle) 
    {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage()); 
    }
	
       logoFile         = IniXml.opcije.get("logoFile", "N/A");
	   logoX            = IniXml.opcije.get("logoX", "N/A");
	   logoY            = IniXml.opcije.get("logoY", "N/A");
	   logoposX         = IniXml.opcije.get("logoposX", "N/A");
	   logoposY         = IniXml.opcije.get("logoposY", "N/A");
	   logoposXr        = IniXml.opcije.get("logoposXr", "N/A");
	   logoposYr        = IniXml.opcije.get("logoposYr", "N/A");
	   logoOfset        = IniXml.opcije.get("logoOfset", "N/A");
	   fontpath         = IniXml.opcije.get("fontpath", "N/A");	
	   fontpathb        = IniXml.opcije.get("fontpathb", "N/A");		 

       // Outside any try: if logoOfset is missing, its default "N/A" makes parseFloat throw
       // NumberFormatException out of the constructor.
       F_logoOfset    =  Float.parseFloat(logoOfset);
       
	   try
       {
          // A4 page with 26-point left and right margins and 25-point top and bottom margins; the
          // page event helper from Fun is attached before open.
          document = new Document(PageSize.A4, 26f, 26f, 25f, 25f);
		      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
          Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
          writer.setPageEvent(events);

		   	document.addAuthor("Example Software"); 
		  	document.addCreator("Sk.java ver. 1.00"); 
		  	document.addSubject(Fun.Convert("Brojac stavaka")); 
		  	// open must precede every add made in Report0, and close must come before Fun.run so
		  	// that the viewer reads a finished file.
		  	document.open();
		
          Report0();
		  
          document.close(); 

           try 
	   {
	      // con is opened inside Report0; if that failed, it is still null and the resulting error
	      // is only printed.
	      con.close();
	   } 
	   catch  (Exception sqle) 
	   {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage()); 
	   }

   	   String[] ppp = {sNameOfPdf};
       Fun.run(ppp);
	} catch (BMException ep)
	{
		// A BMException keeps its message for the caller's dialog; any other exception is only
		// printed, and the PDF is then not opened.
		throw new BMException(ep.getMessage());
	} catch (Exception e)
	{
		e.printStackTrace();
	}

  }

  /*
* Ispis popisa stvari
*/
  private void Report0() throws BMException
{
	// brstav is the tkupci count, brstav_p the tprelk count and brstav_uk their sum; counts of 12
	// and 5 print as 17.
	int brstav = 0, brstav_p = 0,	brstav_uk = 0;

	try
    {
       String databaseDriverName=dbDriver;
       // A connection failure is only printed. con then stays null, the first prepareStatement
       // below throws, and the general catch turns that into BMException.
       Class.forName(databaseDriverName).newInstance();
       con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
     
    }  
	catch  (Exception sqle) 
    {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage()); 
    }

  try 
  {
  		BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
		Font times10b = new Font(wtimesb, 10, Font.BOLD);
    
		
        String strsql = "";         
		
		strsql = "select count(*) as brstav " + 
				"  from tkupci " + " where " + 
				"        poduzece = ?" +
				"  and godina   = ?" +
				"  and datumk between " +
				"   ? and ? ";

        // Scroll-insensitive so that beforeFirst can rewind after the existence check; stmt1 below
        // uses the default type because its result is read only once.
        PreparedStatement stmt  = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		stmt.setString(1,w_poduzece);
		stmt.setString(2,w_godina);
		stmt.setDate(3,new java.sql.Date(wd_datumod.getTime()));		   
		stmt.setDate(4,new java.sql.Date(wd_datumdo.getTime()));		   
		

		ResultSet rs = stmt.executeQuery();
      
        // Throws when the result holds no row; otherwise the cursor is moved back, so the next
        // call reads that same row again.
        if (!rs.next()) throw new BMException(Fun.Convert("Ne postoji niti jedna stavka za zadane uvjete."));
        rs.beforeFirst(); 
		
        Cell cell = null;
		Table datatable = null;
		// The heading is written before the totals so that it appears first in the document.
		PageHead(); 
		rs.next();
		brstav = Fun.myGetInt(rs,"brstav");
		brstav_uk = brstav_uk + brstav;
		rs.close();

		String strsql1= "select count(*) as brstav_p " + 
				"  from tprelk " + " where " + 
				"        poduzece = ?" +
				"  and godina   = ?" +
				"  and datumk between ? and ?";
		PreparedStatement stmt1 = con.prepareStatement(strsql1);
		stmt1.setString(1,w_poduzece);
		stmt1.setString(2,w_godina);
		stmt1.setDate(3,new java.sql.Date(wd_datumod.getTime()));
		stmt1.setDate(4,new java.sql.Date(wd_datumdo.getTime()));

		rs = stmt1.executeQuery();
		rs.next();
		brstav_p = Fun.myGetInt(rs,"brstav_p");
		brstav_uk = brstav_uk + brstav_p;

	  				
		//----------------------------------------------
       if ( datatable != null )
		{
	       // Add table to document
			if (!writer.fitsPage(datatable, 2.0f))
			{
				document.newPage();
				PageHead();
			}
	       document.add(datatable);
		
	    }
		// Two rows span both columns: a blank spacer, then the interval line with dates in
		// stdateFormat and the summed count.
		datatable = getTable();
		cell = new Cell(new Phrase(" ", times10b));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setColspan(2);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase("BROJ STAVAKA ZA INTERVAL OD "+Fun.FormatDate(wd_datumod,stdateFormat)+" DO  "+Fun.FormatDate(wd_datumdo,stdateFormat)+" = "+brstav_uk, times10b));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setColspan(2);
		datatable.addCell(cell);
		document.add(datatable);
			
 
		rs.close();   
		stmt.close();
	} catch (BMException ep)
	{ 
		throw new BMException(ep.getMessage());
	}  
		catch (Exception e)
	{ 
		e.printStackTrace();
		// Any other failure, including SQL and font errors, reaches the caller as BMException with
		// the original message.
		throw new BMException(e.getMessage());
	}
			
} 



  	private Table getTable() throws BadElementException, DocumentException
	{ 
		 
		 // Two columns in a 60:40 width ratio across the full page width, with no borders; the
		 // negative offset reduces the space above each table.
		 Table datatable = new Table(2);
		 datatable.setOffset(-6);
		 datatable.setPadding(0);
		 datatable.setSpacing( 2 );
		 float[] headerwidths = {60, 40}; 
		 datatable.setWidths(headerwidths);
		 datatable.setWidth(100); 
		 datatable.setAutoFillEmptyCells(true); 
		 datatable.setBorderWidth(0);
		 datatable.setDefaultCellBorder(0); 
		 datatable.setDefaultRowspan(1);
		 return datatable;
	}  //  getTable
	
  /*
* write data PageHead
*/   
	private void PageHead()
	{
	try
	{
		Table tablenaslov;
		 	Cell  cellnaslov;
		
		// Fonts come from fontpath and fontpathb with Cp1250 encoding and are embedded in the PDF;
		// times10b uses the regular face with the bold style flag.
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
        BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
		Font times10b = new Font(wtimes, 10, Font.BOLD);
		Font times16b = new Font(wtimesb, 16, Font.BOLD);
		//---- Naslov -----------------
	    tablenaslov = getTable();
	    Cell cell = null;
		
		    // First table: the organisational unit name for w_poduzece and w_trgovina, followed by
		    // a blank row.
		    cell = new Cell(new Phrase(GetNazivOJ(w_poduzece,w_trgovina),times10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cell.setColspan(2);
		    tablenaslov.addCell(cell);
			cell = new Cell(new Phrase(" ",times10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			tablenaslov.addCell(cell);
        document.add(tablenaslov); 
		
		//------------------------------
		tablenaslov = getTable();
			//--------------------
				    tablenaslov.setOffset(-2); 
			//--------------------
				    cellnaslov = new Cell(new Phrase(Fun.Convert("Popis stavaka"),times16b));
                    // The second table carries the centred 16-point title.
                    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cellnaslov.setColspan(2);
                   cellnaslov.setLeading(12);
		    tablenaslov.addCell(cellnaslov);
		document.add(tablenaslov);
		
	} catch (Exception e)
	{
		// Errors here, including a BMException from GetNazivOJ, are only printed, so the report
		// continues without the heading.
		e.printStackTrace();
	}
     }

  /**
   * Returns the trimmed nazorgj from torgjed for the given poduzece and siforgj at nivoorg 10, or
   * an empty string when no row matches. Any failure is printed and rethrown as BMException.
   */
  public String GetNazivOJ(String poduzece, String oj) throws BMException
  {
      String naziv = "";

	  try
      {
         String sql = "select nazorgj " +
                      "  from torgjed " +
                      " where " +
                      "        poduzece = ?" +
                      "   and nivoorg  = 10" +
                      "   and siforgj  = ?";

         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setString(1, poduzece);
         stmt_read.setString(2, oj);
         ResultSet rs = stmt_read.executeQuery();

         if (rs.next())
          { naziv = Fun.myGetString(rs,"nazorgj").trim(); }
         else
          { naziv = ""; }

         rs.close();
         stmt_read.close();
      }
	  catch  (Exception sqle) 
      {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
		 throw new BMException(sqle.getMessage());
      }

      return naziv;
  }

    
  /**
   * Command-line entry point with the same nine-argument layout; a BMException is shown in an
   * error dialog that has no parent window.
   */
  public static void main(String[] args)
  {
     try
     {
	  Sk06p29_1 m =new Sk06p29_1(args);
                try {m.wait(); } catch  (Exception ere) {};
     }
     catch (BMException e)
     {
    	 e.printStackTrace();
    	 Fun.ErrDialog(null, e.getLocalizedMessage());
     }
  }


} // class
