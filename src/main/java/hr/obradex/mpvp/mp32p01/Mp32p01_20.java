/*
 * Builds a PDF price list from price rows selected by command-line filters and, when an output
 * path is given, also writes the same rows as a semicolon-separated text file. main reads the
 * arguments and IniXml settings, opens the JDBC connection, creates a temporary PDF file and loads
 * the logo settings. It then opens the document with MyPageEvents attached and calls Report0,
 * which runs the query and adds one five-column table per row, calling PageHead on the first page
 * and on every page break. State passes through the static document and writer and through
 * instance fields (connection, filters, logo values), so citaj_logo needs the connection open and
 * Report0 needs the document open. Afterwards the PDF path is passed to Fun.run.
 */
package hr.obradex.mpvp.mp32p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Mp32p01_20 {
//global variable
	static Document document = null;  
    static PdfWriter writer;

    public String   databaseDirectory = "";
    public String   sNameOfPdf        = "";
    public String   acrobatpath       = "";
    public String   pdfDirectory      = "";
    public String   dbDriver    	  = "";
    public String   dbUrl        	  = "";
    public String   dbUser      	  = "";
    public String   dbPassword  	  = "";
    public String   logoFile    	  = "";
    public String   logoX       	  = "";
    public String   logoY       	  = "";
    public String   logoposX    	  = "";
    public String   logoposY    	  = "";
    public String   logoOfset   	  = "";
    public String   fontpath    	  = "";
    public String   potpisfontpath    	  = "";
    /**
     * Parsed from logoOfset after citaj_logo may have replaced it; getTableNaslov uses it as the
     * default title offset.
     */
    public float    F_logoOfset         ;
   

    /**
     * Opened in main and used by citaj_logo, Report0 and citaj_trgovinu; closed in main once the
     * document is closed.
     */
    public Connection con;
    /**
     * Prefix for the temporary PDF file created in pdfDirectory.
     */
    public String   naziv_cjenika   = "Cj_artik_01_";
    public String   w_poduzece		= "0"    ;
    public String   w_nivo    		= "0"    ;
    public String   w_skladiste		= "0"	 ;
    public String   w_trgovina		= "0"	 ;
    public String   w_godina		= "0"	 ;
    public String   w_status		= "0"	 ;
    public String   w_operater		= "0"	 ;
    /**
     * The artikal, porez and robna grupa bounds are concatenated into inclusive BETWEEN clauses,
     * so an upper bound below its lower bound selects nothing.
     */
    public int      w_artod			= 0      ;
    public int      w_artdo			= 0      ;
    public int      w_porezod	    = 0      ;
    public int      w_porezdo 	    = 0      ;
    public int      w_rogrod    	= 0      ;
    public int      w_rogrdo    	= 0      ;
    /**
     * Zero means no sifpart filter; any other value adds an equality condition on t1.sifpart.
     */
    public int      w_sifpart   	= 0      ;
    /**
     * Appended as-is after the where conditions, so it must be empty or a complete clause that may
     * follow them.
     */
    public String   w_orderby    	= ""     ;
    
    public int      w_sifart        = 0      ;
    public String   w_nazart        = ""     ;
    public Date     w_ddd           = null   ;
    public String   w_trgod		    = "0"    ;
    public String   w_trgdo		    = "0"    ; 
    public int      w_sifrogr       = 0      ;
    public String   w_ambalaza      = ""     ;
    public int      w_sifpor        = 0      ;
    public String   w_nazmje        = ""     ;
    public String   w_naztrg        = ""     ;
    public String   w_nazprom       = ""     ;
    /**
     * Filled from column fakcije only when boutfile is set, because only that query selects
     * fakcije.
     */
    double          w_nabcije       = 0      ;
    /**
     * Both prices hold values already converted by Iznosi_old, not the raw database values.
     */
    public double   w_cijena2       = 0      ;
    public double   w_cijena1       = 0      ;
    
    public int      wbrojac  	  = 0	   ;
   
  
  public int ppppp = 0;
  public int i       =0;
    
  public double pom_calc = 0D;
    /**
     * True until the first row after a page head has been handled; it decides when row offsets
     * switch from 0 to -10.
     */
    boolean prvi_prolaz=true;

    
    /**
     * Taken from args[16]; a non-empty value turns on boutfile.
     */
    String  w_outFile   = "";
    String  rec         = "";

    
    /**
     * Opened in Report0 only when boutfile is true and closed after the last row.
     */
    BufferedWriter      out    = null;

    
    boolean boutfile = false;
    /**
     * Ends every line written to the text file.
     */
    String  CRLF     = System.getProperty("line.separator");


/**
 * Needs at least 18 arguments here, and Report0 also reads args[18] and args[19]. Any non-numeric
 * value among args[7] to args[12] or args[17] makes parseInt throw before the connection or the
 * file exists.
 */
public void main(String args[]) {
  
	w_poduzece =  args[0] ;
	w_nivo     =  args[1] ;
	w_skladiste=  args[2] ;
	w_trgovina =  args[3] ;
	w_godina   =  args[4] ;
	w_status   =  args[5] ;
	w_operater =  args[6] ;
	w_artod    =  Integer.parseInt(args[7]);
	w_artdo    =  Integer.parseInt(args[8]);
	w_porezod  =  Integer.parseInt(args[9] );
	w_porezdo  =  Integer.parseInt(args[10] );
	w_rogrod   =  Integer.parseInt(args[11]);
	w_rogrdo   =  Integer.parseInt(args[12]);
	w_orderby  =  args[13];
    w_sifpart  =  Integer.parseInt(args[17]);
    
	w_outFile   =   args[16]  ;
	if (w_outFile.compareTo("") != 0) {
	    boutfile = true ;
	}
	
	// A load failure is only printed, so every later get falls back to the string N/A.
	try {  IniXml.IniXml();  }
	catch ( Exception ep ) {
	   	ep.printStackTrace();
	}
	 
	    databaseDirectory   	= (String)IniXml.opcije.get("databaseDirectory", "N/A");
	    pdfDirectory        	= (String)IniXml.opcije.get("pdfDirectory"     , "N/A");
	    acrobatpath         	= (String)IniXml.opcije.get("acrobatpath"     , "N/A");
	    dbDriver    	        = (String)IniXml.opcije.get("dbDriver"    , "N/A");
	    dbUrl          	        = (String)IniXml.opcije.get("dbUrl"       , "N/A");
	    dbUser         	        = (String)IniXml.opcije.get("dbUser"      , "N/A");
	    dbPassword     	        = (String)IniXml.opcije.get("dbPassword"  , "N/A");
	    fontpath                = (String)IniXml.opcije.get("fontpath"    , "N/A");
	    potpisfontpath                = (String)IniXml.opcije.get("potpisfontpath"    , "N/A");
 

	    // Provisional name; it is replaced by the temp file path below when that file can be
	    // created.
	    sNameOfPdf =  pdfDirectory + naziv_cjenika + 
		  	 "-"  + args[7].trim() + ".pdf" ; 
    //open database connection
    try
    {
        String databaseDriverName = dbDriver ;
        //get a connection to the database
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

    } catch (Exception sqle) {
	      sqle.printStackTrace(); 
	      System.out.println(sqle.getMessage());
    }
    
    File    pdffile3 = new File(pdfDirectory);
    File    pdffile1 = new File(naziv_cjenika);
	//create the temp pdf file
    try {
	    // createTempFile inserts a generated part between prefix and suffix, so repeated runs do
	    // not overwrite earlier PDFs.
	    pdffile1 = File.createTempFile(naziv_cjenika , ".pdf", pdffile3);
	    sNameOfPdf = pdffile1.getCanonicalPath();
    } catch (Exception sqle) {
	      sqle.printStackTrace(); 
	      System.out.println(sqle.getMessage());
    }

    logoFile    	     = (String)IniXml.opcije.get("logoFile", "N/A");
    logoX       	     = (String)IniXml.opcije.get("logoX"   , "N/A");
    logoY       	     = (String)IniXml.opcije.get("logoY"   , "N/A");
    logoposX    	     = (String)IniXml.opcije.get("logoposX", "N/A");
    logoposY    	     = (String)IniXml.opcije.get("logoposY", "N/A");
    logoOfset   		 = (String)IniXml.opcije.get("logoOfset"	, "N/A");
    // Replaces the configured logo values with the tlogo row for this poduzece and trgovina, if
    // one exists. This call needs con.
    citaj_logo();
    // If neither the config nor tlogo supplies a number, parseFloat throws here and the report is
    // never built.
    F_logoOfset = Float.parseFloat(logoOfset);
    
    

    // do the report; sNameOfPdf must be set
    try  {
        // A4 with 26-point left and right margins and 25-point top and bottom margins.
        document = new Document(PageSize.A4, 26, 26, 25, 25);
        writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
        MyPageEvents events = new MyPageEvents();
        // Registered before document.open so that onOpenDocument runs and creates the font and
        // template that onEndPage needs.
        writer.setPageEvent(events);

        document.addAuthor("Example Corp");
        document.addCreator("Mp/Vp.java ver. 1.04");
        document.addSubject(Fun.Convert("Šifarnik artikala"));
        document.open();
        // Report0 rethrows its failures as RuntimeException, which lands in the outer catch; that
        // catch closes the connection and skips Fun.run.
        Report0(args);
        document.close();

     
         //close database connection
        try  {
             con.close();
        }
        catch (Exception sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
        }

		  
		  // Fun.run receives the finished PDF path as its only argument.
		  String[]ppp = new String[1];
		      ppp[0] = sNameOfPdf;
		  Fun.run( ppp );
		    
      }
      catch (Exception e) {
          if (con != null) try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
          e.printStackTrace();
      }

}




  /**
   * Draws the page footer: a small centred text near the left edge, and "Strana N  / "
   * right-aligned at x 534. It places a 50x50 template just after that text. The template is
   * filled only when the document closes, so every page shows the final page count.
   */
  private class MyPageEvents extends PdfPageEventHelper {
        PdfContentByte cb;
        PdfTemplate template;
        BaseFont bf  = null;

  public void onOpenDocument(PdfWriter writer, Document document) {
      try {
          // Uses the built-in, non-embedded Helvetica. A failure is swallowed and leaves bf, cb or
          // template null, so onEndPage would then fail.
          bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
          cb = writer.getDirectContent();
          template = cb.createTemplate(50, 50);
      }
      catch (DocumentException de) {}
      catch (IOException ioe) {}
  }

     public void onEndPage(PdfWriter writer, Document document) {
         cb.beginText();
         String potpis = "Example Corp";
         cb.setFontAndSize(bf, 4);
    	 cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);


         int pageN = writer.getPageNumber(); 
         String text = "Strana   " +  pageN + "  /  ";
         cb.setFontAndSize(bf, 8);
         cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
         cb.endText();
         // total page count is written into the template when the document closes
         cb.addTemplate(template, 534, 18);
     }

    public void onCloseDocument(PdfWriter writer, Document document) {
         template.beginText();
         template.setFontAndSize(bf, 8);
         // At close the writer's page number is one past the last page; for example, a 3-page
         // report gives 4 here, and the template prints 3.
         template.showText(String.valueOf(writer.getPageNumber() - 1));
         template.endText();
    }
}

//  Report0 - builds the price list
private void Report0( String[] args) {
// Re-reads the same arguments as main, plus args[18] and args[19], so Report0 also works when
// called with its own array.
try {

	w_poduzece  =  args[0] ;
	w_nivo 		=  args[1] ;
	w_skladiste	=  args[2] ;
	w_trgovina  =  args[3] ;
	w_godina    =  args[4] ;
	w_status    =  args[5] ;
	w_operater  =  args[6] ;
	w_artod    =  Integer.parseInt(args[7]);
	w_artdo    =  Integer.parseInt(args[8]);
	w_porezod  =  Integer.parseInt(args[9]);
	w_porezdo  =  Integer.parseInt(args[10] );
	w_rogrod   =  Integer.parseInt(args[11]);
	w_rogrdo   =  Integer.parseInt(args[12]);
	w_orderby  =  args[13];
    w_trgod	   =  args[18] ;
    w_trgdo	   =  args[19] ;
    // args[14] and args[15] are read as day, separator, month, separator, year: characters 0-1,
    // 3-4 and 6 onward. They are reassembled as year-month-day for java.sql.Date.valueOf, which
    // throws on an invalid date.
    String  ddd = (String)  args[14];  ddd = ddd.trim(); String dday = ddd.substring(0,2) ;   String dmonth = ddd.substring(3,5);  String dyear = ddd.substring(6); 
    String ddd_1 = (String) args[15];  ddd_1 = ddd_1.trim(); String dday_1 = ddd_1.substring(0,2) ;   String dmonth_1 = ddd_1.substring(3,5);  String dyear_1 = ddd_1.substring(6); 
  
    // Cp1250 font loaded from fontpath and embedded, so the row text keeps its characters.
    BaseFont    wtimes       = BaseFont.createFont(fontpath, "Cp1250", true);
    Font        cour12    = new Font(wtimes, 12, Font.BOLD );
   
    String where = "" ;

    if (w_sifpart != 0) {
      where = where + " and  t1.sifpart  = " + w_sifpart + "  ";
    }

  // Price rows are joined to articles by poduzece and sifart. The partner join is a left join, so
  // rows without a partner still appear with a null nazpart1. The datpri range is inclusive at
  // both ends.
  String sql = "select "
	+"t1.sifart   ,"
	+"        t1.cijena2  ,"
	+"        t1.cijena1  ,"
	+"        t1.datpri   ,"
	+"        t2.nazart   ,"
	+"       t1.sifpart  ,"
	+"       t3.nazpart1   "
   + " from tcijene t1  left join tpartner t3 on t1.poduzece=t3.poduzece and t1.sifpart = t3.sifpart  , tartikli t2 "
   + "where t1.poduzece = ?"
   + "  and  t1.siftrg   = ?"
   + "   and t1.sifart between " + w_artod + " and " + w_artdo
   + "   and t1.poduzece = t2.poduzece "
   + "   and t1.sifart = t2.sifart "
   + "   and "
   + " t2.sifpor  between " + w_porezod + " and " + w_porezdo
   + "   and   t2.sifrogr between " + w_rogrod + " and " + w_rogrdo
	+    "   and   t1.datpri  between '" + java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday) + "'"
	+    "   and '"  + java.sql.Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1) + "'"
   + where +" "
   + w_orderby ;
   
   // Replaces the query with one that also left-joins tprista_mp on six key columns to get
   // fakcije. Rows without a match still appear, with fakcije null.
   if (boutfile) {
	 sql = "select"
		+"        t1.sifart    ,"
		+"        t1.cijena2   ,"
		+"        t1.cijena1   ,"
		+"        t1.datpri    ,"
		+"        t2.nazart    ,"
		+"        t3.fakcije   ,"
		+"        t1.sifpart   ,"
		+"        t4.nazpart1    "
		+" from tcijene t1 left join tprista_mp t3 on t1.poduzece = t3.poduzece  "
		+"and t1.siftrg   = t3.siftrg    "
		+"and t1.sifart   = t3.sifart    "
		+"and t1.bropri   = t3.bropri    "
		+"and t1.brstapri = t3.brstapri  "
		+"and t1.datpri   = t3.datpri    "
		+"left join tpartner t4 on t1.poduzece=t4.poduzece and t1.sifpart = t4.sifpart  "
		+", tartikli t2   "
		+"where t1.poduzece = ?" 
		+" and  t1.siftrg   = ?"
		+" and t1.sifart between " + w_artod + " and " + w_artdo 
		+" and t1.poduzece = t2.poduzece "
		+" and t1.sifart = t2.sifart "
		+" and " 
		+" t2.sifpor  between " + w_porezod + " and " + w_porezdo 
		+" and   t2.sifrogr between " + w_rogrod + " and " + w_rogrdo 
		+" and   t1.datpri  between '"   +  java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)  + "'" 
		+" and '"      +  java.sql.Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)  + "'" 
		+ where +" "
		+ w_orderby ;

   }

    Fun.MyDebug( sql);
    // Only poduzece and trgovina are bound parameters; the other filters are already part of the
    // SQL text.
    PreparedStatement   stmt = con.prepareStatement(sql);
    stmt.setString(1, w_poduzece.trim());
    stmt.setString(2, w_trgovina.trim());
    ResultSet   rs   = stmt.executeQuery();      
	prvi_prolaz = true;  

    // Draws the header of the first page before any row is added.
    PageHead( args );
    
    // Two fixed decimals with grouping in the default locale; for example, 1234.5 becomes 1,234.50
    // under an English locale.
    DecimalFormat f_cijena = new DecimalFormat("###,##0.00");

	Table       datatable ; 
	int w_ofset = 0; 
	Cell cell; 
	
    if (boutfile) {
	    out = new BufferedWriter(new FileWriter(w_outFile));
	    // Header line naming the six semicolon-separated fields written for each row.
	    String rec = "Artikal;Naziv artikla;Nab. cijena;MP cijena;Dobavljač;Naziv dobavljača" +CRLF;
	    out.write(rec);
    }	

    while(rs.next()) {
        w_sifart   = rs.getInt("sifart");
        
        String  d_dat = "";
		try {
	    // datpri is read as yyyy-mm-dd text and rearranged to dd-mm-yyyy for Fun.myTo_Date. If
	    // that fails, d_dat stays empty.
	    String  eddd = Fun.myGetString(rs, "datpri" );  
	    String  edday = eddd.substring(8) ;   String edmonth = eddd.substring(5,7);  String edyear = eddd.substring(0,4);
	    String enovi_datum = edday+"-"+edmonth+"-"+edyear;
	    d_dat = enovi_datum;
		}
		catch ( Exception e) {}

  	 	 // Each price goes through Iznosi_old with the row date and the year from args[4]; the PDF
  	 	 // and the file both show the returned values.
  	 	 double x_euro = Iznosi_old.Iznosi_old (Fun.myGetDouble(rs, "cijena2" ) , Fun.myTo_Date(d_dat), Integer.parseInt(w_godina) );
 		 w_cijena2 = x_euro;
  	 	 x_euro = Iznosi_old.Iznosi_old (Fun.myGetDouble(rs, "cijena1" ) , Fun.myTo_Date(d_dat), Integer.parseInt(w_godina) );
 		 w_cijena1 = x_euro;

        w_ddd      = rs.getDate("datpri");
        w_nazart   = rs.getString("nazart");
        // Rows with an empty article name are left out of both the PDF and the text file.
        if (w_nazart.compareTo ("") != 0) {
	        // Each row is its own single-row table, so fitsPage can be checked before each row is
	        // added.
	        datatable = getTable();
    	    datatable.setOffset(w_ofset);
	        
	        cell = new Cell(new Phrase("" +  w_sifart, cour12)); 
	           	   cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
	           	 datatable.addCell(cell);
	   	     
	  		cell = new Cell(new Phrase(w_nazart.trim(), cour12));
	  		   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	  		 datatable.addCell(cell);
	  		   
	        cell = new Cell(new Phrase(f_cijena.format(w_cijena2), cour12));
	           	   cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
	           	 datatable.addCell(cell);
	    
	        cell = new Cell(new Phrase( f_cijena.format (w_cijena1), cour12));
	           	   cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
	           	 datatable.addCell(cell);
	    
	        cell = new Cell(new Phrase(FormatDate(w_ddd, "dd.MM.yyyy"), cour12));
	       	   cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
	       	 datatable.addCell(cell);
	
	         // If the row does not fit, a new page starts and the header is repeated, and the row
	         // is placed with offset 0 so it starts directly under the column header.
	         if (! writer.fitsPage(datatable)) {
			          // if the table doesn't fit on the current page
			        document.newPage();
			        PageHead( args );
			        prvi_prolaz = true;
			        w_ofset = 0; //ofseti se ne koriste na prvoj strani!!!
			        datatable.setOffset(w_ofset);
			  	  } 
	    document.add(datatable);
	
	    if (boutfile) {
			  // getDouble returns 0 when fakcije is null, so rows without a matching receipt show
			  // 0.00 as the Nab. cijena value.
			  w_nabcije = rs.getDouble("fakcije");
		      out.write (""+w_sifart+";"+w_nazart.trim()+";"+f_cijena.format ( w_nabcije )+";"+f_cijena.format (w_cijena1 )+";"+
		      Fun.myGetInt(rs, "sifpart")+";"+Fun.myGetString(rs, "nazpart1")+";");
		      out.write(CRLF);
	    }
        }
        
        // After the first row on a page, later rows use offset -10 to pull each single-row table
        // up against the one before it. The flag is cleared even when that row was skipped.
        if (prvi_prolaz) {
	    	  w_ofset = -10;
	    	  prvi_prolaz = false;
        }   
    }        
    rs.close();
    stmt.close();  
    if (boutfile) {
	    out.close();
     }
}
catch (Exception e) {
  e.printStackTrace();
  throw new RuntimeException(e);
}
}

/**
 * Builds a new formatter on each call; the PDF shows datpri as, for example, day.month.four-digit
 * year.
 */
private String FormatDate(Date date, String pattern) {
    SimpleDateFormat fmt = new SimpleDateFormat(pattern);
    return fmt.format(date);
}

/**
 * Five columns whose widths (12/42/16/16/14) add up to 100 percent. getTableZaglavlje1 uses the
 * same widths, so data columns line up under the header.
 */
private Table getTable() throws BadElementException, DocumentException {
	
    Table     datatable = new Table(5);
    datatable.setPadding(0);
    datatable.setSpacing(6);
    float[] headerwidths = {12f,42f,16f,16f,14f}; // percentages
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); // percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    
    datatable.setDefaultRowspan(1);
    return datatable;
}

/**
 * Single full-width column used for each title line. Its default offset is F_logoOfset, which
 * PageHead keeps for the main title and overrides with -10 for the lines that follow.
 */
private Table getTableNaslov() throws BadElementException, DocumentException {
    Table     datatable = new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    datatable.setOffset(F_logoOfset); // offset from above table
    float[] headerwidths = {100f}; // percentages
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); // percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    
    datatable.setDefaultRowspan(1);
    return datatable;
}


/**
 * Same column layout as getTable, but with a thin top and bottom border around the table and each
 * cell to mark off the column header.
 */
private Table getTableZaglavlje1() throws BadElementException, DocumentException {
	
    Table     datatable = new Table(5);
    datatable.setPadding(0);
    datatable.setSpacing(6);
    float[] headerwidths = {12f,42f,16f,16f,14f}; // percentages
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); // percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0.1f);
    datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);

    datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
    
    return datatable;
}


/**
 * Adds one page's header: logo, title, the three filter ranges, the store line and the column
 * header. Exceptions are printed and not rethrown, so a failed header still lets rows follow.
 */
private void PageHead(String[] args) {
try {

    BaseFont     wtimes       = BaseFont.createFont(fontpath, "Cp1250", true);
    Font        cour10       = new Font(wtimes, 10,   Font.NORMAL);
    Font        cour10b      = new Font(wtimes, 10,   Font.BOLD);
    Font        cour_naslov_b     = new Font(wtimes, 20,   Font.BOLD);

           
    // retrieve the direct content from the writer
    PdfContentByte cb = writer.getDirectContent();


    // Fallback logo size and position, used when any of the logo strings fails to parse.
    float a = 100f;
    float b = 50f;
    float x = 400f;
    float y = 790f ;
    try {
    	a = Float.parseFloat(logoX);
    	b = Float.parseFloat(logoY);
    	x = Float.parseFloat(logoposX);
    	y = Float.parseFloat(logoposY);
    }
    catch (Exception e) {
	   e.printStackTrace();
    }
             
    
    try {
        Image jpeg = Image.getInstance(logoFile);
        jpeg.scaleToFit(a, b);
        // The matrix scales the image to its fitted size and puts its lower-left corner at
        // absolute page coordinates x, y, outside the normal text flow.
        cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
    } catch (Exception e) {
        e.printStackTrace();
    }


    Table    tablenaslov = getTableNaslov();
	    Cell cellnaslov = new Cell(new Phrase(Fun.Convert("CJENIK ARTIKALA "),
	                                	cour_naslov_b));
	    	 cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	    tablenaslov.addCell(cellnaslov);
	    	 tablenaslov.setOffset(F_logoOfset); // offset from above table
    document.add(tablenaslov);


    tablenaslov = getTableNaslov();
    cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla " +  args[7].trim()+ " do  " +  args[8].trim()), 
    		cour10));
       cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
    tablenaslov.addCell(cellnaslov);
   	 tablenaslov.setOffset(-10f); // offset from above table
    document.add(tablenaslov);
   	 

    tablenaslov = getTableNaslov();
    cellnaslov = new Cell(new Phrase(Fun.Convert("Od poreza " +  args[9].trim()+ " do  " +  args[10].trim()), 
    		cour10));
       cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
    tablenaslov.addCell(cellnaslov);
   	 tablenaslov.setOffset(-10f); // offset from above table
    document.add(tablenaslov);
   	 
    
    tablenaslov = getTableNaslov();
    cellnaslov = new Cell(new Phrase(Fun.Convert("Od robne grupe " +  args[11].trim()+ " do  " +  args[12].trim()), 
    		cour10));
       cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
    tablenaslov.addCell(cellnaslov);
   	 tablenaslov.setOffset(-10f); // offset from above table
    document.add(tablenaslov);
   	 
	    
	    // Runs its query again on every page to refresh w_naztrg before the store line is built.
	    citaj_trgovinu();
	    tablenaslov = getTableNaslov();
	    // The store code comes from args[3], followed by the name that citaj_trgovinu found, or an
	    // empty string when that name is null.
	    cellnaslov = new Cell(new Phrase(Fun.Convert("TRGOVINA: "+args[3].trim()+ 
		    "  " + (w_naztrg == null ? "" : w_naztrg.trim())), cour10 ) );
	    	 cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
	    tablenaslov.addCell(cellnaslov);
	    	
	   	 tablenaslov.setOffset(-10f); // offset from above table
	    document.add(tablenaslov);
	    
	        Table zagtable1 = getTableZaglavlje1();
		    Cell cellz  = new Cell(new Phrase(" ", cour10b) );

	       	cellz = new Cell(new Phrase(Fun.Convert("Artikal"), cour10b));
	       	    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	       	zagtable1.addCell(cellz);
	       		   
	       	 cellz = new Cell(new Phrase(Fun.Convert("  Naziv artikla"), cour10b));
	       	    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
	       	 zagtable1.addCell(cellz);
	       		
	       	 cellz = new Cell(new Phrase(Fun.Convert("VP. cijena"), cour10b));
	       	    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	       	 zagtable1.addCell(cellz);
	       		   
	       	 cellz = new Cell(new Phrase(Fun.Convert("MP.cijena"), cour10b));
	       	    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	       	 zagtable1.addCell(cellz);
	       		   
	       	 cellz = new Cell(new Phrase(Fun.Convert("Datum cijene"), cour10b));
	       	    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
	       	 zagtable1.addCell(cellz);
	       		   
		     // The column header starts directly after the last title line, with no extra offset.
		     zagtable1.setOffset(0f);
	    	document.add(zagtable1);

}
catch (Exception e) {
  e.printStackTrace();
}
}

/**
 * Looks up the partner name for this poduzece and trgovina and keeps the first row in w_naztrg. If
 * no row is found, a fixed message is used. Errors are only printed, and the method always returns
 * true.
 */
private boolean citaj_trgovinu () {

	  try  {
	      
		    String sql = "select t1.poduzece,"
		    	+"        t1.siftrg  ," 
			    + "        t1.sifpart ,"
			    + "        t2.nazpart1    " 
		  		+ "from ttrgovin t1 ,tpartner t2 "
		    	+ "where t1.poduzece = ?"
	    		+ " and   t1.siftrg   = ?"
	    		+ " and t1.poduzece = t2.poduzece " 
	    		+ " and   t1.sifpart = t2.sifpart "
	    		+ " order by 1,2" ;
      
	      PreparedStatement stmt_read = con.prepareStatement(sql);
	      stmt_read.setString(1, w_poduzece.trim());
	      stmt_read.setString(2, w_trgovina.trim());
	  
	      ResultSet rs = stmt_read.executeQuery();
	      if (rs.next() ) {
	    	  try {
	    		  // Names longer than 35 characters are cut to 35. For a shorter name substring
	    		  // throws, and the catch keeps the full name.
	    		  w_naztrg = rs.getString(4).substring(0,35);
	    	  }
	    	  catch ( Exception sqle ) { w_naztrg = rs.getString(4); }
	      } 
	      else {
	    	  w_naztrg = "Trgovina misteriozno nestala!";
	      }
	      rs.close();
	      stmt_read.close();
	  }
	  catch (Exception sqle)
	  {
	        sqle.printStackTrace(); 
	        System.out.println(sqle.getMessage());
	  }
	  
	  return true;
	} //END


  /**
   * Reads the tlogo row whose oj equals the trgovina argument. If found, it replaces every logo
   * setting, prefixing the file name with resources/. If not found, or if the query fails, the
   * IniXml values stay. The method always returns true.
   */
  private boolean citaj_logo () {

	  try  {
	      
		    String sql = "select *    "
		    	+"from tlogo  " 
		    	+ "where poduzece = ?"
	    		+ " and   oj       = ?" ;
      
	      PreparedStatement stmt_read = con.prepareStatement(sql);
	      stmt_read.setString(1, w_poduzece.trim());
	      stmt_read.setString(2, w_trgovina.trim());
	      ResultSet   rs   = stmt_read.executeQuery();
	      if (rs.next() ) {
	 	    logoFile   	= "resources/" + rs.getString("fileshort").trim(); 
		    logoX		= rs.getString("logoxs").trim();
		    logoY		= rs.getString("logoys").trim();
	    	logoposX	= rs.getString("logoposxs").trim();
		    logoposY	= rs.getString("logoposys").trim();
    		logoOfset	= rs.getString("logoofsets").trim();     	  
	      } 
	      
	      rs.close();
	      
	      stmt_read.close();

	  }
	  catch (Exception sqle)
	  {
	        sqle.printStackTrace(); 
	        System.out.println(sqle.getMessage());
	  }
	  
	  return true;
	} //END

}
