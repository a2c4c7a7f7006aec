/*
 * Builds one PDF batch of service-usage statements from a database selection. For every selected
 * object row it writes a cover letter with a barcode, three copies of the statement form each
 * followed by an explanatory annex, and a price-list annex. The constructor reads settings and
 * eleven arguments, opens the document and calls Report0, which runs the query and drives the page
 * sequence. Form tables flow through document.add, while row data is drawn at absolute coordinates
 * on the same page, so the two layouts must stay aligned. The field citaj_slijedeci, shared by
 * Report0 and pisi_podatke, makes a row with beds print twice.
 */
package hr.obradex.fu.fu09p01;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.Barcode39;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * All state of one report run lives in instance fields: the open Document and its PdfWriter, the
 * JDBC connection, settings read in the constructor, the barcode counters M, C, S and D, and the
 * repeat flag citaj_slijedeci. The constructor performs the entire run, from reading settings to
 * closing the file, and nothing resets these fields. Each run therefore needs a new instance.
 */
public class Fu09p01_1 {
	/**
	 * Created in the constructor as an A4 page with margins of 26 left and right and 25 top and
	 * bottom. Every page-writing method adds to it, so they work only between document.open() and
	 * document.close().
	 */
	Document document = null;	
	/**
	 * Bound to document by PdfWriter.getInstance. Its direct content receives the
	 * absolute-position text, circles and barcode, always on the page that is current at the
	 * moment of the call.
	 */
	PdfWriter writer;
    
    /**
     * These settings start empty and are replaced in the constructor by IniXml.opcije lookups,
     * most of which fall back to the string N/A when the key is missing.
     */
    String databaseDirectory = "";		    
    /**
     * Output path. It is first pdfDirectory plus naziv_liste plus .pdf, then replaced by the
     * canonical path of a newly created temporary file in pdfDirectory, and finally handed to
     * Fun.run once the document is closed.
     */
    String sNameOfPdf="";
    String acrobatpath="";
    String pdfDirectory="";  
    String dbDriver="";
    String dbUrl="";
    String dbUser="";
    String dbPassword="";
    String logoFile="";
    String logoX="";
    String logoY="";
	String logoposX="";
	String logoposY="";
	String logoposXr="";
	String logoposYr="";
	String logoOfset="";
	String fontpath="";
	String fontpathb="";
	/**
	 * Parsed from the logoOfset setting. If that setting is missing, its N/A fallback cannot be
	 * parsed as a float.
	 */
	float F_logoOfset=0F;
	
    /**
     * Opened in Report0 and closed by the constructor only after document.close(), so the result
     * set stays readable for as long as pages are being written.
     */
    Connection con;
    /**
     * Used both as the prefix of the temporary output file name and in the provisional output
     * path.
     */
    String  naziv_liste = "Izjava o nacinu koristenja javne usluge - fizicke osobe";
    /**
     * The w_ string fields receive args[0] to args[6] unchanged. The query text in Report0 is
     * built from the integer fields further down, not from these strings.
     */
    String  w_poduzece  = "0";
    String  w_nivo      = "0";
    String  w_skladiste = "0";
    String  w_trgovina  = "0";
    String  w_godina    = "0";
    String  w_status    = "0";
	String  w_operater  = "0";
    String  w_datumod   = "";
    String  w_datumdo   = "";  
    
    /**
     * stdateFormat keeps its literal pattern. dateFormat is overwritten from the dateFormat
     * setting, with dd/MM/yyyy as the fallback.
     */
    String stdateFormat  = "dd.MM.yyyy";
    String dateFormat    = "dd/MM/yyyy";     
	int w_godina_1 = 0;
	int w_godina_2 = 0;
	int broj          = 0;
	double  iznos     = 0;

	int Tbroj_1       = 0;
	double  Tiznos_1  = 0;	
	int Tbroj_2       = 0;
	double  Tiznos_2  = 0;
	int tip           = 0;	
	String where_uvjet = "";

	/**
	 * Prepared in Report0 as scroll-insensitive and read-only. The report moves through its result
	 * set only forward, with next().
	 */
	PreparedStatement stmt = null;	
	/**
	 * Defaults for the inclusive sifpart range of the query. The constructor replaces them with
	 * args[7] and args[8] before Report0 builds the SQL text.
	 */
	int w_sifpart_od=1;
	int w_sifpart_do=999999;
	/**
	 * Replaced by args[9] and args[10]. A w_opcina1 value of 1 selects both the sifopc filter in
	 * Report0 and the pisi_izvadak_iz_cjenika price annex; any other value selects the opposite
	 * filter and pisi_izvadak_iz_cjenika_porec.
	 */
	int w_opcina  =348;
	int w_opcina1 =348;
	/**
	 * Barcode digits built by pisi_predmet_popratni_dopis. Report0 sets M to -4, and each letter
	 * adds 5 to M and 1 to S, while C is set to 1 and D to 0 on every letter.
	 */
	int M=0;
	int C=0;
	int S=0;
	int D=0;
	/**
	 * True lets Report0 read the next row. pisi_podatke flips it on the third copy of a row with
	 * beds, so a false value makes Report0 print the same row again as tip 1 instead of advancing.
	 */
	boolean citaj_slijedeci=true;
//*******************************************************************//   	
	public 
	Fu09p01_1(String[] args)  throws BMException {

	      // The constructor runs everything in this order: load settings, copy the arguments,
	      // choose a fresh output file, build the document through Report0, close it, close the
	      // connection and pass the file to Fun.run. An exception from IniXml.IniXml() is only
	      // printed, and the code continues to the lookups below.
	      try{
	          // citaj ini parametre 
	          IniXml.IniXml();
	      } catch (Exception ep) {
	          ep.printStackTrace();
	      }
	      // Each lookup falls back to the string N/A when its key is absent. Only dateFormat has a
	      // usable pattern, dd/MM/yyyy, as its fallback.
	      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	      pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
	      acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
	      dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
	      dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
	      dbUser            = IniXml.opcije.get("dbUser", "N/A");
	      dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
	      dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

	      // Provisional path. pdfDirectory must end with a separator for this concatenation to
	      // name a file inside that directory. The value is replaced below when the temporary file
	      // is created.
	      sNameOfPdf=pdfDirectory+naziv_liste+".pdf";

	      // args needs at least eleven entries: indexes 0 to 6 are kept as strings and 7 to 10 are
	      // parsed with Integer.parseInt. These lines are outside any try. A shorter array throws
	      // ArrayIndexOutOfBoundsException, and a non-numeric entry throws NumberFormatException;
	      // either one leaves the constructor before any file or document exists.
	      w_poduzece   = args[0];
	      w_nivo       = args[1];
	      w_skladiste  = args[2];
	      w_trgovina   = args[3];
	      w_godina     = args[4];
	      w_status     = args[5];
	      w_operater   = args[6];
	      // Example: arguments 7 and 8 of 100 and 200 restrict the query to sifpart 100 through
	      // 200, both ends included, because Report0 uses them in a between clause.
	      w_sifpart_od = Integer.parseInt(args[7]);
	      w_sifpart_do = Integer.parseInt(args[8]);
	      w_opcina     = Integer.parseInt(args[9]);
	      w_opcina1    = Integer.parseInt(args[10]);
	      // pdffile1 first names a relative file called naziv_liste only so that it holds a value;
	      // createTempFile below replaces it.
	      File pdffile3 = new File(pdfDirectory);
	      File pdffile1 = new File(naziv_liste);
	      try {
	    	  // createTempFile creates an empty file inside pdfDirectory whose name has a
	    	  // generated string between the prefix naziv_liste and the .pdf suffix. Each run
	    	  // therefore gets a new name and earlier batches are kept. On failure the message is
	    	  // printed and sNameOfPdf keeps the provisional path.
	    	  pdffile1  = File.createTempFile(naziv_liste, ".pdf", pdffile3);
	    	  sNameOfPdf  = pdffile1.getCanonicalPath();
	      } 
	      catch(Exception sqle){
	   		  sqle.printStackTrace();
	    	  System.out.println(sqle.getMessage());
	      }
	      logoFile       =IniXml.opcije.get("logoFile","N/A");
	      logoX          =IniXml.opcije.get("logoX","N/A");
	      logoY          =IniXml.opcije.get("logoY","N/A");
	      logoposX       =IniXml.opcije.get("logoposX","N/A");
	      logoposY       =IniXml.opcije.get("logoposY","N/A");
	      logoposXr      =IniXml.opcije.get("logoposXr","N/A");
	      logoposYr      =IniXml.opcije.get("logoposYr","N/A");
	      logoOfset      =IniXml.opcije.get("logoOfset","N/A");
	      // The regular font is a fixed resource path next to this class, while the bold font path
	      // comes from the fontpathkb setting. Both are later loaded with BaseFont.createFont by
	      // every drawing method.
	      fontpath       ="/hr/obradex/fu/fu09p01/Gotham SK Book.otf";
	      fontpathb      =IniXml.opcije.get("fontpathkb","N/A");
	      // Parsed outside any try. A missing logoOfset setting (N/A) or any other non-numeric
	      // text throws NumberFormatException out of the constructor before the document is
	      // created.
	      F_logoOfset=Float.parseFloat(logoOfset);
	      
		     
	      try {
				// A4 is 595 by 842 points. With 26-point side margins the flowed tables get 543
				// points of width, which is the base for the column positions worked out at
				// getTable.
				document = new Document(PageSize.A4,26,26,25,25);
				// The writer streams into a FileOutputStream on the chosen path, and the file is
				// finished when document.close() runs.
				writer=PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
				// The page-event handler must be registered before document.open(), because its
				// onOpenDocument creates the font and content byte that onEndPage uses on every
				// page.
				MyPageEventsA4fu09 events=new MyPageEventsA4fu09();
				writer.setPageEvent(events);
				// Metadata only. The subject text passes through Fun.Convert, like the titles in
				// PageHead.
				document.addAuthor("Autor Softver d.o.o.");
				document.addCreator("Fu.java ver. 1.00");
				document.addSubject(Fun.Convert("Štampa izjave o načinu korištenja javne usluge - fizičke osobe"));
				// open() must come after the metadata and the page event and before any content,
				// since Report0 starts adding pages at once.
				document.open();
            	Report0();
				// Closing finishes the PDF file and fires onCloseDocument in the page-event
				// handler. Nothing may be added to the document after this.
				document.close();
		          try {
		        	  // The connection is closed only after the document, once every row has been
		        	  // read. A close failure is printed and does not stop the hand-off to
		        	  // Fun.run.
		        	  con.close();
					} 
		          catch(Exception sqle){
		       		  sqle.printStackTrace();
			    	  System.out.println(sqle.getMessage());
			      }
		          // Fun.run receives a one-element array holding the output path.
		          String[] ppp={sNameOfPdf};
		          Fun.run(ppp);
	      } 
	      catch(BMException ep) {
	    	  // Rewraps a BMException with only its message, so the original stack trace is not
	    	  // kept. The rethrow skips the close above, so Report0's own connection is closed here.
	    	  try { if (con != null) con.close(); } catch (Exception e1) { e1.printStackTrace(); }
	    	  throw new BMException(ep.getMessage());   	     	
	      } 
		  catch(Exception e) {		      
	          // Any other exception, for example from PdfWriter or the output stream, is printed
	          // and swallowed. The constructor then returns normally, so main shows no dialog for
	          // it.
	          e.printStackTrace();
		  }
	}
//*******************************************************************//		    	  	

	  private void Report0() throws BMException {		
	    // Opens the connection, runs the selection query and writes every page of the batch. Each
	    // pass writes a cover letter, then three rounds of form page, data overlay and annex 1,
	    // then the price annex chosen by w_opcina1. iText ignores newPage on an empty page, so
	    // sections chain without producing extra blanks. With one-page sections, a pass gives ten
	    // pages: letter, blank back, three form and annex pairs, price annex and blank back.
	    try
        {	      		
			try
            { 
				String databaseDriverName = dbDriver;
                // The driver class named by the dbDriver setting is loaded by reflection before
                // DriverManager is asked for a connection. On failure the message is printed and
                // con stays unset; the prepareStatement call below then fails inside the outer
                // try, which reports it as BMException.
                Class.forName( databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);                   
            }
            catch(Exception sqle){
        		sqle.printStackTrace();
	    	    System.out.println(sqle.getMessage());
	        }
								
	   // The two cases give disjoint selections. A w_opcina1 of 1 keeps only objects with sifopc
	   // 497; any other value keeps every object whose sifopc differs from 497.
	   String uvjet_opcine="";
	   if (w_opcina1==1) uvjet_opcine="   and t1.sifopc   = 497 ";
	   else              uvjet_opcine="   and t1.sifopc  <> 497 ";
	   // Joins each object to its partner on poduzece and sifpart, and the partner to its place on
	   // sifmje. Rows are limited to poduzece 1 and oj 1, no ddo, and three tipcije codes. The
	   // range bounds are int fields, so only digits enter the text. Ordering by sifpart and
	   // brojobj keeps a partner's objects together. broj_osoba adds pop1 to pop7; under SQL rules
	   // a NULL in any of them makes the sum NULL, which getInt reads as 0.
	   String strsql
	    ="select t1.sifpart   "
          +",        t1.brojobj   "
          +",        t1.naziv     "
          +",        t1.ulica     "
	      +",        t1.mjesto    "
	      +",        t2.nazpart1  "  
	      +",        t2.nazpart2  "
	      +",        t2.ulpart    "
	      +",        t2.sifmje    "
	      +",        t3.nazmje    "
	      +",        t2.oib       "
          +",        (t1.pop1 + t1.pop2 + t1.pop3 + "
          +"         t1.pop4 + t1.pop5 + t1.pop6 + t1.pop7) as broj_osoba  "
	      +",          t1.brkreveta"
	      +",          t2.url      "
          +",          t1.sezobj        "
		  +"from tobjekt  t1, "    
          +"           tpartner t2, "
	      +"           tmjesto  t3 "
		  +"where t1.poduzece = 1 " 
		  +"  and t1.oj       = 1    "
		  +"  and t1.poduzece = t2.poduzece "
		  +"  and t1.sifpart  = t2.sifpart  "
          +"  and t2.sifmje   = t3.sifmje "
	      +"  and t1.sifpart  between "+w_sifpart_od+" and "+w_sifpart_do
	      +uvjet_opcine
	      +"   and ddo is null     "
	      +"   and t1.tipcije  in ('212','222','223') "		     
		  +" order by t1.sifpart,  "
	      +"          t1.brojobj   ";
	
            // The statement is prepared from the finished text and has no bind parameters.
            stmt = con.prepareStatement(strsql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
  	            ResultSet rs = stmt.executeQuery();
            // The font is embedded (true) with the Cp1250 encoding, so letters such as č, š and ž
            // are drawn. times7 is the 7-point font pisi_podatke uses for every overlay value.
            BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);    			            	    	   
	    	    Font times7 = new Font(wtimes, 7 , Font.NORMAL);
    	    	 int i  = 0;
    	    	 int i1 = 0;
    	    	 int i2 = 0;
    	    	 // Starting M at -4 makes the first letter's M equal to 1 after
    	    	 // pisi_predmet_popratni_dopis adds 5.
    	    	 M=-4;
    	    	 // Reset so that the first loop test calls rs.next() and reads the first row.
    	    	 citaj_slijedeci=true;
    	    	 // rs.next() runs only when citaj_slijedeci is true; when it is false, the ||
    	    	 // short-circuits and the current row is printed again. Example: a row with 3 beds
    	    	 // enters with true, prints tip 0, and its third copy flips the flag to false. The
    	    	 // next pass reprints it as tip 1 and flips the flag back, so the pass after that
    	    	 // reads a new row. i grows by 4 per pass, so the cap of 6900 allows at most 1726
    	    	 // passes, repeats included.
    	    	 while ((citaj_slijedeci==false || rs.next()==true) && i <= 6900){
     	             // One letter is written per pass. A row with beds therefore gets a letter
     	             // before each of its two passes, and the barcode counters advance for both.
     	             pisi_predmet_popratni_dopis(rs);
    	    	 	i++;
    	    	    int mod_i=i%4;
    	    	 	// Three copies of the form and annex are written per pass. The letter body
    	    	 	// announces three copies of the statement.
    	    	 	for (int j=1;j<=3;j++) {
    	    	 		System.out.println(j+"    ");
    	      			pisi_okvir();
    	    			int osoba    =  rs.getInt("broj_osoba");
    	    			int sezonac  =  rs.getInt("sezobj");
    	    			int kreveta  =  rs.getInt("brkreveta");
    	    			// The flag is read before each copy but changed only on the third. All
    	    			// three copies of a pass therefore share one tip: 0 for a row's first
    	    			// pass, 1 for its repeat.
    	    			if (citaj_slijedeci==true){
        	    			pisi_podatke(rs,times7,0,j);
        	    	    } else {
            	    		pisi_podatke(rs,times7,1,j);
        	    	    }	
	    	            // pisi_podatke draws on the direct content of the current page. It must
	    	            // run before this newPage, while the form page from pisi_okvir is still
	    	            // current.
	    	            document.newPage();
	    	            // Annex 1 follows each form copy. The newPage after it leaves an empty
	    	            // page, which the next pisi_okvir or price annex uses instead of adding a
	    	            // blank.
	    	            pisi_drugu_stranicu();
    	    	        document.newPage();
    	        	    i++;
    	    	        mod_i=i%4;
    	    	 	}
    	    	 	// The same w_opcina1 test that chose the sifopc filter picks the price annex,
    	    	 	// so each selection gets its matching price tables.
    	    	 	if (w_opcina1==1)pisi_izvadak_iz_cjenika();
    	    	 	else pisi_izvadak_iz_cjenika_porec();
    	    	 }	    
	    	    System.out.println("i1 = "+i1);
	    	    System.out.println("i2 = "+i2);
	    }
	    catch(Exception e) {	    
      		// Any SQL or PDF error ends the loop and is passed to the caller as a BMException, so
      		// the incomplete document is not opened.
      		e.printStackTrace();
      		throw new BMException(e.getMessage());
 		}	    			            	  			
    }
	
	/**
	 * Builds the six-column grid used by the form and by PageHead. The widths 5, 25, 12, 12, 12
	 * and 35 are relative (total 101). At 100 percent of the 543-point text width, the columns
	 * start near x 26, 53, 187, 252, 316 and 381 and end near 569. By this arithmetic, the
	 * absolute x values in pisi_podatke (200, 340 and the circle at 191.5) fall in columns three
	 * and five.
	 */
	private PdfPTable getTable() throws BadElementException, DocumentException{
		PdfPTable datatable=new PdfPTable(6);
		float [] headerwidths={5,25,12,12,12,35};
		datatable.setWidths(headerwidths);
		datatable.setWidthPercentage(100);
		return datatable;
	}

    /**
     * Starts a page and draws one blank statement form: logo, PageHead's sender block and title,
     * then one bordered table. In most rows a label spans two columns, the provider's proposal
     * three and the user's answer one, so each row fills exactly six. Four footnote tables and a
     * turn-over marker follow. Data cells stay empty here because pisi_podatke fills them by
     * absolute drawing, so row heights decide where its coordinates land. Exceptions are only
     * printed.
     */
    private void pisi_okvir() throws BMException {
          try {                 	         		  
	          // Fonts are rebuilt on every call. times5 and times6 are both 7 point, times5f is 6
	          // point for the footnotes, and times8b uses the bold font from fontpathb. If the
	          // fontpathkb setting is missing, createFont fails here and the catch prints it with
	          // the form undrawn.
	          BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
	          BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
	          Font times5 = new Font(wtimes, 7 , Font.NORMAL );
	          Font times6 = new Font(wtimes, 7 , Font.NORMAL );
	          Font times8 = new Font(wtimes, 8 , Font.NORMAL );
	          Font times8b = new Font(wtimesb, 10 , Font.BOLD );
	          Font times5f = new Font(wtimes, 6 , Font.NORMAL );
    	       	          
           	  // Starts the form on a new page. If the current page is still empty, as after the
           	  // letter's final newPage or after Report0's newPage, iText keeps using that page.
           	  document.newPage();
	    	  
           	float a=100;//sirina
           	float b=50;//visina
           	float x=25;
           	float y=790;
           	
			  // The logo comes from the classpath next to this class. It is scaled to fit within
			  // 100 by 50 points, keeping its aspect ratio, with its lower-left corner at (25,
			  // 790), near the top of the 842-point page.
			  Image jpeg = Image.getInstance(this.getClass().getResource("/hr/obradex/fu/fu09p01/logoU1_shaded.jpg"));
			  jpeg.scaleToFit(a, b);
			  jpeg.setAbsolutePosition(x, y);
			  document.add(jpeg);
			  // PageHead adds its spacer and title tables to the flow, so the form table below
			  // starts under the title.
			  PageHead();
			  
	    	    PdfPCell cell = null;
	    	    PdfPTable datatable = null;    	            
		        datatable = getTable();
    	        datatable.setSpacingBefore(0F);
		        // Shared 6-point top padding for the form cells. It sets the row heights, and with
		        // them the vertical position of every row that the overlay coordinates in
		        // pisi_podatke refer to.
		        float leading_naslov=6F;
 
    	        // Header row: an empty grey cell over the two label columns, the proposal heading
    	        // over columns 3 to 5, and the answer heading in column 6, totalling six columns
    	        // like every row below.
    	        cell = new PdfPCell(new Phrase("",times8b));
    	        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
           	    cell.setPaddingTop(leading_naslov);
           	    cell.setGrayFill(0.8F);
           	    cell.setColspan(2);
           	    datatable.addCell(cell);
    	        cell = new PdfPCell(new Phrase("PRIJEDLOG DAVATELJA USLUGE",times8));
           	    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    	            cell.setGrayFill(0.8F);
           	        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
           	    cell.setColspan(3);
           	    datatable.addCell(cell);
           	    
    	        cell = new PdfPCell(new Phrase("OČITOVANJE KORISNIKA USLUGE",times8));
    	        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
       	        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        	        cell.setGrayFill(0.8F);
    	        datatable.addCell(cell);
		        
           	    // A grey band spanning all six columns opens each group of label, proposal and
           	    // answer rows; the later section headings follow the same pattern.
           	    cell = new PdfPCell(new Phrase("Podaci o korisniku usluga",times8));
    	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    	        cell.setGrayFill(0.8F);
       	        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	      	    cell.setColspan(6);
     	        datatable.addCell(cell);
		        
    	        // The proposal and answer cells of these rows stay empty. pisi_podatke draws
    	        // names, addresses and the OIB into the proposal column at x 200, and the answer
    	        // column is left for the user's handwriting.
    	        cell = new PdfPCell(new Phrase("Ime i prezime korisnika",times8));
    	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    	        cell.setPaddingTop(leading_naslov);
    	        cell.setColspan(2);
    	        datatable.addCell(cell);

 	            cell = new PdfPCell(new Phrase("",times8));
    	        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cell.setPaddingTop(leading_naslov);
    	        cell.setColspan(3);
    	        datatable.addCell(cell);

 	            cell = new PdfPCell(new Phrase("",times8));
    	        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cell.setPaddingTop(leading_naslov);
    	        datatable.addCell(cell); 	            
		        
    	        cell = new PdfPCell(new Phrase("Adresa prebivališta:",times8));
    	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    	        cell.setPaddingTop(leading_naslov);
    	        cell.setColspan(2);
    	        datatable.addCell(cell);

    	        cell = new PdfPCell(new Phrase("",times8));
    	        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cell.setPaddingTop(leading_naslov);
    	        cell.setColspan(3);
    	        datatable.addCell(cell);

    	        cell = new PdfPCell(new Phrase("",times8));
    	        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cell.setPaddingTop(leading_naslov);
    	        datatable.addCell(cell); 				
    	        
    	        cell = new PdfPCell(new Phrase("OIB:",times8));
    	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    	        cell.setPaddingTop(leading_naslov);
    	        cell.setColspan(2);
    	        datatable.addCell(cell);

    	        cell = new PdfPCell(new Phrase("",times8));
    	        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cell.setPaddingTop(leading_naslov);
    	        cell.setColspan(3);
    	        datatable.addCell(cell);

    	        cell = new PdfPCell(new Phrase("",times8));
    	        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cell.setPaddingTop(leading_naslov);
    	        datatable.addCell(cell);				

    	        // pisi_podatke draws no phone or mail value, so both cells of the telephone and
    	        // mail rows stay empty for the user to fill in.
    	        cell = new PdfPCell(new Phrase("Telefon:",times8));
    	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    	        cell.setPaddingTop(leading_naslov);
    	        cell.setColspan(2);
    	        datatable.addCell(cell);

    	        cell = new PdfPCell(new Phrase("",times8));
    	        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cell.setPaddingTop(leading_naslov);
    	        cell.setColspan(3);
    	        datatable.addCell(cell);

    	        cell = new PdfPCell(new Phrase("",times8));
    	        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cell.setPaddingTop(leading_naslov);
    	        datatable.addCell(cell);
    	        
    	        cell = new PdfPCell(new Phrase("Mail adresa:",times8));
    	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    	        cell.setPaddingTop(leading_naslov);
    	        cell.setColspan(2);
    	        datatable.addCell(cell);
    	        
    	        cell = new PdfPCell(new Phrase("",times8));
    	        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cell.setPaddingTop(leading_naslov);
    	        cell.setColspan(3);
    	        datatable.addCell(cell);

    	        cell = new PdfPCell(new Phrase("",times8));
    	        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cell.setPaddingTop(leading_naslov);
    	        datatable.addCell(cell);	    	        

    	        cell = new PdfPCell(new Phrase("Ime i prezime/naziv vlasnika:",times8));
    	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    	        cell.setPaddingTop(leading_naslov);
    	        cell.setColspan(2);
    	        datatable.addCell(cell);

    	        cell = new PdfPCell(new Phrase("",times8));
    	        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cell.setPaddingTop(leading_naslov);
    	        cell.setColspan(3);
    	        datatable.addCell(cell);

    	        cell = new PdfPCell(new Phrase("",times8));
    	        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cell.setPaddingTop(leading_naslov);
    	        datatable.addCell(cell);
		        
    	        // Section band for the billing point. Its rows repeat the label, proposal and
    	        // answer pattern, and pisi_podatke overlays the object address into this region
    	        // from the ulica and mjesto columns.
    	        cell = new PdfPCell(new Phrase("Podaci o nekretnini na obračunskom mjestu",times8));
    	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    	        cell.setPaddingTop(leading_naslov);
    	        cell.setColspan(6);
    	        cell.setGrayFill(0.8F);
           	    datatable.addCell(cell);
    	        
	        	cell = new PdfPCell(new Phrase("Obračunsko mjesto:",times8));
	        	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        	cell.setPaddingTop(leading_naslov);
	        	cell.setColspan(2);
	        	datatable.addCell(cell);

		        	cell = new PdfPCell(new Phrase("",times8));
		        	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		        	cell.setPaddingTop(leading_naslov);
		        	cell.setColspan(3);
		        	datatable.addCell(cell);

		        	cell = new PdfPCell(new Phrase("",times8));
		        	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		        	cell.setPaddingTop(leading_naslov);
		        	datatable.addCell(cell);				
    	        
	        	cell = new PdfPCell(new Phrase("Mjesto primopredaje:",times8));
	        	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        	cell.setPaddingTop(leading_naslov);
	        	cell.setColspan(2);
	        	datatable.addCell(cell);

	        		cell = new PdfPCell(new Phrase("",times8));
	        		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	        		cell.setPaddingTop(leading_naslov);
	        		cell.setColspan(3);
	        		datatable.addCell(cell);

	        		cell = new PdfPCell(new Phrase("",times8));
	        		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	        		cell.setPaddingTop(leading_naslov);
	        		datatable.addCell(cell);	  		        
			  
        		// The label gets a superscript 1, raised 3 points by setTextRise, which points to
        		// the first footnote printed under the table. Markers 2, 3 and 4 are built the
        		// same way.
        		Phrase ph = new Phrase("Udio u korištenju spremnika",times8);
            	Chunk ch = new Chunk("1",times5);
            	ch.setTextRise(3);
            	ph.add(ch);
            	ch = new Chunk(":",times8);
            	cell = new PdfPCell(ph);
            	ph.add(ch);
            
	 	            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	 	            cell.setPaddingTop(leading_naslov);
	 	            cell.setColspan(2);
	 	            datatable.addCell(cell);
           
	        		// The share proposal is the fixed text 1/1 and the answer cell holds a slash,
	        		// so this row is not filled from row data.
	        		cell = new PdfPCell(new Phrase("1/1",times8));
	        		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	        		cell.setPaddingTop(leading_naslov);
	        		cell.setColspan(3);
	        		datatable.addCell(cell);
  		        
	        		cell = new PdfPCell(new Phrase("/",times8));
	        		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	        		cell.setPaddingTop(leading_naslov);
	        		datatable.addCell(cell);	        		

     		    cell = new PdfPCell(new Phrase("Očitovanje o korištenju nekretnine na obračunskom mjestu",times8));
   	            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
   	            cell.setPaddingTop(leading_naslov);
   	            cell.setColspan(6);
    	        cell.setGrayFill(0.8F);
	            datatable.addCell(cell);		    
  		        
	            // The label cell repeats the section heading above the type question, separated by
	            // a line break.
	            cell = new PdfPCell(new Phrase("Očitovanje o korištenju nekretnine na obračunskom mjestu"+"\n"+"Vrsta nekretnine (tip):",times8));
	            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	            cell.setPaddingTop(leading_naslov);
	            cell.setColspan(2);
	            datatable.addCell(cell);

	            // Both numbered options sit in one cell. pisi_podatke marks one of them with
	            // circles at x 191.5, just right of this column's left edge near 187.
	            cell = new PdfPCell(new Phrase("1. Kuća/stan za stalno stanovanje"+"\n"+"\n"+"2. Nekretnine za povremeno stanovanje (kuća za odmor, apartman i sl.)",times6));
	            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	            cell.setPaddingTop(leading_naslov);
	            cell.setColspan(3);
	            datatable.addCell(cell);

	            cell = new PdfPCell(new Phrase("",times8));
	            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	            cell.setPaddingTop(leading_naslov);
	            datatable.addCell(cell);	            			
  		        
	            // The persons and beds rows keep their proposal cells empty. tip 0 draws the
	            // person count and tip 1 the bed count into this column at x 200.
	            cell = new PdfPCell(new Phrase("Broj osoba u kućanstvu korisnika usluge:",times8));
	            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	            cell.setPaddingTop(leading_naslov);
	            cell.setColspan(2);
	            datatable.addCell(cell);

 	            cell = new PdfPCell(new Phrase("",times6));
	            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	            cell.setPaddingTop(leading_naslov);
	            cell.setColspan(3);
	            datatable.addCell(cell);

 	            cell = new PdfPCell(new Phrase("",times6));
	            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	            cell.setPaddingTop(leading_naslov);
	            datatable.addCell(cell); 			    	        
   	        
	            cell = new PdfPCell(new Phrase("Broj kreveta za iznajmljivanje:",times8));
	            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	            cell.setPaddingTop(leading_naslov);
	            cell.setColspan(2);
	            datatable.addCell(cell);

 	            cell = new PdfPCell(new Phrase("",times6));
	            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	            cell.setPaddingTop(leading_naslov);
	            cell.setColspan(3);
	            datatable.addCell(cell);

 	            cell = new PdfPCell(new Phrase("",times8));
	            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	            cell.setPaddingTop(leading_naslov);
	            datatable.addCell(cell); 				    	        
   		        
	            // The two usage options share one cell, with a superscript 4 after the seasonal
	            // option that refers to the fourth footnote. The circles drawn by pisi_podatke
	            // come in pairs 76 points apart, one circle for each of two option cells.
	            cell = new PdfPCell(new Phrase("Karakter korištenja nekretnine:",times8));
	            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	            cell.setPaddingTop(leading_naslov);
	            cell.setColspan(2);
	            datatable.addCell(cell);
        
	            ph=new Phrase ("1. Nekretnina se koristi 12 mjeseci i/ili"+"\n ",times6);
	            ch = new Chunk ("\n2. Nekretnina se koristi sezonski",times6);
	            ph.add(ch);
	            ch=new Chunk("4",times5);
	            ch.setTextRise(3);
	            ph.add(ch);
	            cell = new PdfPCell(ph);
	            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	            cell.setPaddingTop(leading_naslov);
	            cell.setColspan(3);
	            datatable.addCell(cell);
	            
 	            cell = new PdfPCell(new Phrase("",times8));
	            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	            cell.setPaddingTop(leading_naslov);
	            datatable.addCell(cell); 				    	        
  		        		        

  		        // Permanent non-use row, with superscript 2 pointing to the second footnote. The
  		        // proposal cell stays empty and the answer cell offers DA and NE.
  		        ph=new Phrase ("Očitovanje o trajnom nekorištenju nekretnine",times8);
  		        ch=new Chunk("2",times5);
  		        ch.setTextRise(3);
  		        ph.add(ch);
  		        ch=new Chunk(":",times8);
    	            ph.add(ch);
    	            cell = new PdfPCell(ph);
	            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	            cell.setPaddingTop(leading_naslov);
	            cell.setColspan(2);
	            datatable.addCell(cell);	

 	            cell = new PdfPCell(new Phrase("",times8));
	            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	            cell.setPaddingTop(leading_naslov);
	            cell.setColspan(3);
	            datatable.addCell(cell);

	            // The spaces between DA and NE leave room for the user to circle one answer.
	            cell = new PdfPCell(new Phrase("DA                NE",times8));
	            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	            cell.setPaddingTop(leading_naslov);
	            datatable.addCell(cell);	            		        

  		        cell = new PdfPCell(new Phrase("Očitovanje o zaduženju spremnika",times8));
         	            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         	            cell.setPaddingTop(leading_naslov);
         	            cell.setColspan(6);
         	            cell.setGrayFill(0.8F);
         	            datatable.addCell(cell);
         	                                 		                   
         	            // This label spans two columns and two rows, and the MKO cell spans two
         	            // rows in column 3. The next six cells therefore fill columns 4 to 6 of
         	            // two stacked rows.
         	            cell = new PdfPCell(new Phrase("Vrsta, zapremnina i količina spremnika sukladno Odluci:",times8));
         	            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         	            cell.setPaddingTop(leading_naslov);
         	            cell.setColspan(2);
         	            cell.setRowspan(2);
         	            datatable.addCell(cell);

         	            cell = new PdfPCell(new Phrase("Miješani komunalni otpad (MKO)",times8));
         	            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
         	            cell.setPaddingTop(leading_naslov);
         	            cell.setRowspan(2);
         	            datatable.addCell(cell);

 	            // The Zapremina cell is column 4 of the first spanned row, and the two empty cells
 	            // fill columns 5 and 6. pisi_podatke prints the bin size at x 340, which lies
 	            // inside column 5 (about 316 to 381).
 	            cell = new PdfPCell(new Phrase("Zapremina (l)",times5));
         	            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
         	            cell.setPaddingTop(leading_naslov);
         	            datatable.addCell(cell);

         	            cell = new PdfPCell(new Phrase("",times5));
         	            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
         	            cell.setPaddingTop(leading_naslov);
         	            datatable.addCell(cell);

         	            cell = new PdfPCell(new Phrase("",times5));
         	            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
         	            cell.setPaddingTop(leading_naslov);
         	            datatable.addCell(cell); 				

         	            // In the second spanned row, columns 1 to 3 are still taken by the
         	            // row-spanning cells. These three cells therefore land in columns 4 to 6,
         	            // with 1x as the proposed count.
         	            cell = new PdfPCell(new Phrase("Količina (kom)",times5));
         	            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
         	            cell.setPaddingTop(leading_naslov);
         	            datatable.addCell(cell);

         	            cell = new PdfPCell(new Phrase("1x",times5));
         	            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
         	            cell.setPaddingTop(leading_naslov);
         	            datatable.addCell(cell);

         	            cell = new PdfPCell(new Phrase("",times5));
         	            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
         	            cell.setPaddingTop(leading_naslov);
         	            datatable.addCell(cell);	            			

         	            // Planned collections row. The proposal refers to the collection plan as
         	            // fixed text, and the answer cell stays empty.
         	            cell = new PdfPCell(new Phrase("Broj planiranih primopredaja otpada u obračunskom razdoblju:",times8));
         	            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         	            cell.setPaddingTop(leading_naslov);
         	            cell.setColspan(2);
         	            datatable.addCell(cell);

 	            cell = new PdfPCell(new Phrase("Prema planu primopredaje",times8));
         	            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
         	            cell.setPaddingTop(leading_naslov);
         	            cell.setColspan(3);
         	            datatable.addCell(cell);

         	            cell = new PdfPCell(new Phrase("",times8));
         	            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
         	            cell.setPaddingTop(leading_naslov);
         	            datatable.addCell(cell); 
         	            
         	            // Composting row, with superscript 3 pointing to the third footnote. Like
         	            // the non-use row, it offers DA and NE in the answer cell.
         	            ph=new Phrase ("Očitovanje o kompostiranju biootpada",times8);
          	            ch=new Chunk("3",times5);
          	            ch.setTextRise(3);
          	            ph.add(ch);
          	            ch=new Chunk(":",times8);
            	            ph.add(ch);
            	            cell = new PdfPCell(ph);
        	            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        	            cell.setPaddingTop(leading_naslov);
        	            cell.setColspan(2);
        	            datatable.addCell(cell);	
        
 	            cell = new PdfPCell(new Phrase("",times8));
        	            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        	            cell.setPaddingTop(leading_naslov);
        	            cell.setColspan(3);
        	            datatable.addCell(cell);

        	            cell = new PdfPCell(new Phrase("DA                NE",times8));
        	            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        	            cell.setPaddingTop(leading_naslov);
        	            datatable.addCell(cell);	 
        	            
             	    // Billing band. Its rows hold a free address for bills and the fixed delivery
             	    // method, with answer cells left blank.
             	    cell = new PdfPCell(new Phrase("Očitovanje o dostavi računa",times8));
             	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
             	    cell.setPaddingTop(leading_naslov);
             	    cell.setColspan(6);
             	    cell.setGrayFill(0.8F);
             	    datatable.addCell(cell);
             	            	            		                   
             	    cell = new PdfPCell(new Phrase("Adresa za dostavu računa za uslugu ukoliko se račun ne šalje na adresu korisnika usluge:",times8));
             	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
             	    cell.setPaddingTop(leading_naslov);
             	    cell.setColspan(2);
             	    datatable.addCell(cell);

             	    cell = new PdfPCell(new Phrase("",times8));
             	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
             	    cell.setPaddingTop(leading_naslov);
             	    cell.setColspan(3);
             	    datatable.addCell(cell);

             	    cell = new PdfPCell(new Phrase("",times8));
             	    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
             	    cell.setPaddingTop(leading_naslov);
             	    datatable.addCell(cell); 				    	        
             	    
             	    cell = new PdfPCell(new Phrase("Način dostave računa o javnog usluzi:",times8));
             	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
             	    cell.setPaddingTop(leading_naslov);
             	    cell.setColspan(2);
             	    datatable.addCell(cell);

             	    cell = new PdfPCell(new Phrase("Poštanski sandućić na adresi korisnika usluge",times8));
             	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
             	    cell.setPaddingTop(leading_naslov);
             	    cell.setColspan(3);
             	    datatable.addCell(cell);

 	            cell = new PdfPCell(new Phrase("",times8));
             	    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
             	    cell.setPaddingTop(leading_naslov);
             	    datatable.addCell(cell);
             	    
         	    // Components band. Each following row has DA as the fixed proposal and an empty
         	    // answer cell for the user's confirmation.
         	    cell = new PdfPCell(new Phrase("Sastavni dijelovi Izjave korištenja javne usluge",times8));
            	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            	    cell.setPaddingTop(leading_naslov);
            	    cell.setColspan(6);
            	    cell.setGrayFill(0.8F);
            	    datatable.addCell(cell);
            	                               		                   
            	    cell = new PdfPCell(new Phrase("Obavijest davatelja javne usluge o uvjetima kad se Ugovor smatra sklopljenim",times8));
            	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            	    cell.setPaddingTop(leading_naslov);
            	    cell.setColspan(2);
            	    datatable.addCell(cell);

            	    // The leading newline puts an empty line above DA in this proposal cell.
            	    cell = new PdfPCell(new Phrase("\nDA",times8));
            	    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            	    cell.setPaddingTop(leading_naslov);
            	    cell.setColspan(3);
            	    datatable.addCell(cell);

	        	cell = new PdfPCell(new Phrase("",times8));
            	    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            	    cell.setPaddingTop(leading_naslov);
            	    datatable.addCell(cell);
 
            	    cell = new PdfPCell(new Phrase("Uvjete raskida Ugovora (korisnik izjavljuje da je upoznat s cjenikom)",times8));
            	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            	    cell.setPaddingTop(leading_naslov);
            	    cell.setColspan(2);
            	    datatable.addCell(cell);
            	                				
            	    cell = new PdfPCell(new Phrase("DA",times8));
            	    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            	    cell.setPaddingTop(leading_naslov);
            	    cell.setColspan(3);
            	    datatable.addCell(cell);

	        	
	        	cell = new PdfPCell(new Phrase("",times8));
            	    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            	    cell.setPaddingTop(leading_naslov);
            	    datatable.addCell(cell);
            	                   	    		        
            	    cell = new PdfPCell(new Phrase("Izvadak iz cjenika javne usluge (korisnik izjavljuje da je upoznat s cjenikom)",times8));
            	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            	    cell.setPaddingTop(leading_naslov);
            	    cell.setColspan(2);
            	    datatable.addCell(cell);

 	            cell = new PdfPCell(new Phrase("\nDA",times8));
            	    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            	    cell.setPaddingTop(leading_naslov);
            	    cell.setColspan(3);
            	    datatable.addCell(cell);

	        	
	        	cell = new PdfPCell(new Phrase("",times8));
            	    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            	    cell.setPaddingTop(leading_naslov);
            	    datatable.addCell(cell);
            
            	    cell = new PdfPCell(new Phrase("Izjava korisnika s kojom potvrđuje da je upoznat s Ugovorom",times8));
            	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            	    cell.setPaddingTop(leading_naslov);
            	    cell.setColspan(2);
            	    datatable.addCell(cell);

 	            cell = new PdfPCell(new Phrase("DA",times8));
           	    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
           	    cell.setPaddingTop(leading_naslov);
           	    cell.setColspan(3);
           	    datatable.addCell(cell);	        	
           	    
	        	cell = new PdfPCell(new Phrase("",times8));
            	    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            	    cell.setPaddingTop(leading_naslov);
            	    datatable.addCell(cell);
            
            	    // The last band's proposal cells are fixed text, and its answer cells hold
            	    // slashes, so nothing in it depends on the row.
            	    cell = new PdfPCell(new Phrase("Ostali podaci",times8));
            	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            	    cell.setPaddingTop(leading_naslov);
            	    cell.setColspan(6);
            	    cell.setGrayFill(0.8F);
            	    datatable.addCell(cell);

		        cell = new PdfPCell(new Phrase("Evidencijski broj kod davatelja usluge (oznaka spremnika za MKO)",times8));
			    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			    cell.setPaddingTop(leading_naslov);
			    cell.setColspan(2);
			    datatable.addCell(cell);

	        	cell = new PdfPCell(new Phrase("",times8));
			    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			    cell.setPaddingTop(leading_naslov);
			    cell.setColspan(3);
			    datatable.addCell(cell);

		            cell = new PdfPCell(new Phrase("/",times8));
			    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			    cell.setPaddingTop(leading_naslov);
			    datatable.addCell(cell);	        		
			    
		        // Electronic submission row. The proposal states the allowed way as fixed text,
		        // and the answer column holds a slash.
		        cell = new PdfPCell(new Phrase("Davatelj usluge omogućuje korisniku da dostavi izjavu elektroničkim putem",times8));
			    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			    cell.setPaddingTop(leading_naslov);
			    cell.setColspan(2);
			    datatable.addCell(cell);

			    cell = new PdfPCell(new Phrase("DA ali samo na način dostave skeniranog dokumenta na mail adresu",times8));
			    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			    cell.setPaddingTop(leading_naslov);
			    cell.setColspan(3);
			    datatable.addCell(cell);

			    cell = new PdfPCell(new Phrase("/",times8));
			    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			    cell.setPaddingTop(leading_naslov);
			    datatable.addCell(cell);	        		
	        		
			    // The whole form goes in as one table. If it grows taller than the space left on
			    // the page, iText can split it across pages, and the absolute overlay would then
			    // no longer line up with its rows.
			    document.add(datatable);
			    
			    //Footer************************************************************************************************************************			    

			    float footer_leading=2F;
		    	    // Each footnote is a separate table holding one borderless cell that spans all
		    	    // six columns. Spacing before is 2 points for the first and 0 for the rest, so
		    	    // the notes sit close under the form.
		    	    datatable = getTable();
			    datatable.setSpacingBefore(2F);
	  		ph = new Phrase ("",times5f);
	        	ch=new Chunk("1",times5f);
       	        ch.setTextRise(3);
       	        ph.add(ch);
       	        ch=new Chunk("Kad jedan korisnik usluge samostalno koristi spremnik, udio korisnika usluge u korištenju spremnika je jedan. Kad više korisnika usluge zajednički koriste spremnik zbroj udjela svih korisnika, određenih međusobnim sporazumom ili prijedlogom davatelja usluge, mora iznositi jedan.",times5f);
   	            ph.add(ch);
   	            // The 6-point top padding set above is overridden by footer_leading, so footnote
   	            // cells get only 2 points of padding.
   	            cell = new PdfPCell(ph);
   	            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
   	            cell.setPaddingTop(leading_naslov);
   	            cell.setColspan(6);
            	    cell.setPaddingTop(footer_leading);
            	    cell.setBorder(Rectangle.NO_BORDER);
		    datatable.addCell(cell); 
		    document.add(datatable);

		    datatable = getTable();
		    datatable.setSpacingBefore(0F);
		    // The default-cell border applies only to cells added from a Phrase or String. The
		    // PdfPCell added here carries its own NO_BORDER setting.
		    datatable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
  			ph = new Phrase ("",times5f);
        		ch=new Chunk("2",times5f);
        		ch.setTextRise(3);
        		ph.add(ch);
        		ch=new Chunk("Nekretnina koja se trajno ne koristi je nekretnina koja se ne koristi duže od godinu dana od dana podnošenja zahtjeva ili kad je dostavljen dokaz o uklonjenom priključku za električnu energiju i pitku vodu.",times5f);
    	            ph.add(ch);
    	            cell = new PdfPCell(ph);
    	            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    	            cell.setPaddingTop(leading_naslov);
    	            cell.setColspan(6);
            	    cell.setPaddingTop(footer_leading);
            	    cell.setBorder(Rectangle.NO_BORDER);
		    datatable.addCell(cell); 
		    document.add(datatable);
		    
		    datatable = getTable();
		    datatable.setSpacingBefore(0F);
	  		ph = new Phrase ("",times5f);
        		ch=new Chunk("3",times5f);
        		ch.setTextRise(3);
        		ph.add(ch);
        		ch=new Chunk("Korisnici usluge koji se odluče za kompostiranje bio-otpada putem preuzetih tipiziranih kompostera za vrtno kompostiranje označe DA. U suprotnom se označi sa NE. U slučaju očitovanja je korisnik dužan biootpad oporabiti i zbrinuti sukladno propisima koji uređuju gospodarenje otpadom.",times5f);
    	            ph.add(ch);
    	            cell = new PdfPCell(ph);
    	            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    	            cell.setPaddingTop(leading_naslov);
    	            cell.setColspan(6);
            	    cell.setPaddingTop(footer_leading);
            	    cell.setBorder(Rectangle.NO_BORDER);
		    datatable.addCell(cell); 
		    document.add(datatable);
		    
		    datatable = getTable();
		    datatable.setSpacingBefore(0F);
		    datatable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
  			ph = new Phrase ("",times5f);
        		ch=new Chunk("4",times5f);
        		ch.setTextRise(3);
        		ph.add(ch);
        		ch=new Chunk("Vikendašima i iznajmljivačima usluga se obračunava za razdoblje od 6 mjeseci.",times5f);
    	            ph.add(ch);
    	            cell = new PdfPCell(ph);
    	            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    	            cell.setPaddingTop(leading_naslov);
    	            cell.setColspan(6);
            	    cell.setPaddingTop(footer_leading);
            	    cell.setBorder(Rectangle.NO_BORDER);
		    datatable.addCell(cell); 
		    document.add(datatable);
		    // The marker OKRENITE is drawn straight onto the page rather than into the flow, so it
		    // stays at the bottom right whatever the table height.
		    String text="OKRENITE";
  			PdfContentByte cb = writer.getDirectContent();
  			// Helvetica with CP1252 is a standard font and is not embedded (false). Text drawn
  			// with it is therefore limited to that encoding.
  			BaseFont bf = BaseFont.createFont(BaseFont.HELVETICA,BaseFont.CP1252,false);
  		    cb.beginText();
  		    cb.setFontAndSize(bf, 8);
  		    // Right-aligned, so the text ends at x 570, 18 points above the page bottom. That is
  		    // the same spot where onEndPage writes its empty string.
  		    cb.showTextAligned(Element.ALIGN_RIGHT, text,570,18,0);
  		    cb.endText();
	        }
    	    catch(Exception e) {
     		e.printStackTrace();
        	}	    			
	}

/**
 * Draws one row's data over the form that pisi_okvir just built, using 175-point one-column tables
 * placed at fixed positions and circles that mark the chosen options. tip 0 shows the household
 * view: persons and a bin size from odredi_kantu_redovni. tip 1 shows the rental view: beds and a
 * bin size from odredi_kantu_lezajevi. Any SQL, null or PDF failure is rethrown as BMException,
 * which Report0 turns into the end of the run.
 */
private void pisi_podatke(ResultSet rs, Font times7,int tip,int redni) throws BMException {
	        try {		
            	 // Direct content ignores page margins and the flow position, so every x and y
            	 // below is measured from the page's lower-left corner.
            	 PdfContentByte cb = writer.getDirectContent();
            	 // getString returns null for an SQL NULL, and trim() on that null throws
            	 // NullPointerException. The same holds for every column trimmed below, and the
            	 // catch reports it as BMException.
            	 String adresa=rs.getString("ulica");
            	 String mjesto_iz_obj= rs.getString("mjesto"); 
            	 String slog=adresa.trim();
                 if (slog.compareTo("")==0) slog="nema podataka!!!";
                 // Object address is the street, a comma and the place. For example, ulica "Ulica
                 // 5" and mjesto "Mjesto" give "Ulica 5, Mjesto"; the result is drawn twice, at
                 // heights 630 and 614.
                 String adresa_obj=adresa.trim()
                                +", "+mjesto_iz_obj.trim();
                 
                 PdfPTable  ptable=null;
                 PdfPCell   pcell=null;
                 // Each value gets its own one-column table from getTableXY, because
                 // writeSelectedRows positions a whole table, not a bare phrase.
                 ptable=getTableXY();
                 // writeSelectedRows needs a total width. With 175 points starting at x 200, text
                 // wraps before about x 375, just short of the answer column, which starts near
                 // 381.
                 ptable.setTotalWidth(175);
                 pcell = new PdfPCell(new Phrase(adresa_obj,times7));
                 pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
                 pcell.setBorder(Rectangle.NO_BORDER);
                 ptable.addCell(pcell);
                 // Rows 0 to -1 mean all rows. The table's top-left corner goes to (200, 630), and
                 // rows grow downward from there.
                 ptable.writeSelectedRows(0,-1,200 ,630, cb);
                 //***********************************************************************************
                 String nazpart1 = rs.getString("nazpart1");
                 String nazpart2 = rs.getString("nazpart2");
                 // Partner name is nazpart1 and nazpart2, each trimmed, joined by one space. It is
                 // drawn at 743 and again, through naziv_partnera, at 663.
                 slog=nazpart1.trim()
                       +" "
                       +nazpart2.trim(); 
                 if (slog.compareTo("")==0) slog="nema podataka!!!";
                 String naziv_partnera=slog; 
                 ptable=getTableXY();
                 ptable.setTotalWidth(175);
                 pcell = new PdfPCell(new Phrase(slog,times7));
                 pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
                 pcell.setBorder(Rectangle.NO_BORDER);
                 ptable.addCell(pcell);
                 ptable.writeSelectedRows(0,-1,200,743, cb);
                 //***********************************************************************************
                 String sifpart=rs.getString("sifpart");
            	 String brojobj=rs.getString("brojobj");
                 slog=sifpart
                       +"/"
                       +brojobj;
                 
                 ptable=getTableXY();
                 ptable.setTotalWidth(175);
                 pcell = new PdfPCell(new Phrase(slog,times7));
                 pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 pcell.setBorder(Rectangle.NO_BORDER);
                 ptable.addCell(pcell);
                 // Right-aligned in a 175-point table at x 10, so the text ends near x 185. That
                 // is just left of the third column, which starts near 187, so the reference sits
                 // in the label columns.
                 ptable.writeSelectedRows(0,-1,10 ,743, cb);
                 //***********************************************************************************
              	 ptable=getTableXY();
                 ptable.setTotalWidth(175);
                 pcell = new PdfPCell(new Phrase(naziv_partnera,times7));
                 pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
                 pcell.setBorder(Rectangle.NO_BORDER);
                 ptable.addCell(pcell);
                 ptable.writeSelectedRows(0,-1,200,663, cb);
	 //***********************************************************************************
                 String adresa1=rs.getString("ulpart");   
            	 // When sifmje is exactly the string 9999, the sifmje part is blanked and the
            	 // trimmed url column takes the place of nazmje. pisi_predmet_popratni_dopis
            	 // applies the same rule to the letter address.
            	 String adresa2=rs.getString("sifmje");
            	 String adresa3=rs.getString("nazmje");
            	 if (adresa2.compareTo("9999")==0) {
            		 adresa2=""; 
            		 adresa3=rs.getString("url").trim();
            	 }	 
                 // Format is street, comma, sifmje, space and place name. For example, "Ulica 1",
                 // "9999" and url "X" give "Ulica 1,  X", with two spaces, because the blanked
                 // sifmje still keeps its following space.
                 slog=adresa1.trim()
                            +", "
                            +adresa2.trim()
                            +" "
                            +adresa3.trim();
                 if (slog.compareTo(",")==0) slog="nema podataka!!!";
                 adresa=slog;
                 String adresa_part=slog;
                 //*************
                 ptable=getTableXY();
                 ptable.setTotalWidth(175);
                 pcell = new PdfPCell(new Phrase(slog,times7));
                 pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
                 pcell.setBorder(Rectangle.NO_BORDER);
                 ptable.addCell(pcell);
                 ptable.writeSelectedRows(0,-1,200 ,726, cb);
                 //*************
                 
               	 ptable=getTableXY();
                 ptable.setTotalWidth(175);
                 // The same partner address is drawn a second time, lower on the page at height
                 // 318.
                 pcell = new PdfPCell(new Phrase(adresa_part,times7));
                 pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
                 pcell.setBorder(Rectangle.NO_BORDER);
                 ptable.addCell(pcell);
                 ptable.writeSelectedRows(0,-1,200,318, cb);
                 
                 // The OIB column is trimmed and drawn at height 710. A NULL here fails the whole
                 // row with BMException.
                 String oib=rs.getString("oib").trim();
	            	
                 ptable=getTableXY();
                 ptable.setTotalWidth(175);
                 pcell = new PdfPCell(new Phrase(oib,times7));
                 pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
                 pcell.setBorder(Rectangle.NO_BORDER);
                 ptable.addCell(pcell);
                 ptable.writeSelectedRows(0,-1,200 ,710, cb);
                 
               	 ptable=getTableXY();
                 ptable.setTotalWidth(175);
                 pcell = new PdfPCell(new Phrase(adresa_obj,times7));
                 pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
                 pcell.setBorder(Rectangle.NO_BORDER);
                 ptable.addCell(pcell);
                 ptable.writeSelectedRows(0,-1,200,614, cb);
    	            
               	 // Persons, season and beds come from the same row, so both passes of a row with
               	 // beds see identical values.
               	 int osoba    =  rs.getInt("broj_osoba");
	    	         int sezonac  =  rs.getInt("sezobj");
	    	         // Season code 3 forces the person count to 2 before both the person cell and
	    	         // the circle choice. Every seasonal row therefore takes the branch for a
	    	         // non-zero count.
	    	         if (sezonac==3) osoba=2;
               	 ptable=getTableXY();
                 ptable.setTotalWidth(175);
                 // tip 0: a seasonal row leaves the person cell blank, and any other row prints
                 // its count. The bin size comes from odredi_kantu_redovni(osoba), so a seasonal
                 // row gets 120 through its forced count of 2, and 6 persons give 240. The size is
                 // drawn at (340, 420).
                 if (tip==0) {
                	 if (sezonac==3) pcell = new PdfPCell(new Phrase("",times7));
                	 else pcell = new PdfPCell(new Phrase(""+osoba,times7));
	                 pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
	                 pcell.setBorder(Rectangle.NO_BORDER);
	                 ptable.addCell(pcell);
                 	 ptable.writeSelectedRows(0,-1,200,527, cb);
                     int kanta=odredi_kantu_redovni(osoba);
                 	 ptable=getTableXY();
                     ptable.setTotalWidth(175);
                	 pcell = new PdfPCell(new Phrase(""+kanta,times7));
	                 pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
	                 pcell.setBorder(Rectangle.NO_BORDER);
	                 ptable.addCell(pcell);
                 	 ptable.writeSelectedRows(0,-1,340,420, cb);
                 }

                 // Beds are read outside the tip branches, because the circle choice and the flag
                 // flip below need them for both tips.
                 int kreveta  =  rs.getInt("brkreveta");
               	 ptable=getTableXY();
                 ptable.setTotalWidth(175);
                 // tip 1: the person cell at height 527 is drawn blank, the bed count goes to
                 // height 507, and the bin size comes from odredi_kantu_lezajevi. For example, 10
                 // beds give 240 at (340, 420). A tip other than 0 or 1 draws none of these cells.
                 if (tip==1) {
                	 
                	 pcell = new PdfPCell(new Phrase("",times7));
	                 pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
	                 pcell.setBorder(Rectangle.NO_BORDER);
	                 ptable.addCell(pcell);
                 	 ptable.writeSelectedRows(0,-1,200,527, cb);
                	 
                   	 ptable=getTableXY();
                     ptable.setTotalWidth(175);
                	 pcell = new PdfPCell(new Phrase(""+kreveta,times7));
	                 pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
	                 pcell.setBorder(Rectangle.NO_BORDER);
	                 ptable.addCell(pcell);
                	 ptable.writeSelectedRows(0,-1,200,507, cb);
	             
                     int kanta=odredi_kantu_lezajevi(kreveta);
                   	 ptable=getTableXY();
                     ptable.setTotalWidth(175);
                	 pcell = new PdfPCell(new Phrase(""+kanta,times7));
	                 pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
	                 pcell.setBorder(Rectangle.NO_BORDER);
	                 ptable.addCell(pcell);
                	 ptable.writeSelectedRows(0,-1,340,420, cb);
                 }
                 // Each mark is a pair of 4-point circles 76 points apart at x 191.5. The upper
                 // pair (558 and 482) is drawn for a non-seasonal row with persons that has no
                 // beds or is printed as tip 0. The lower pair (544 and 468) covers everything
                 // else: seasonal rows, the tip 1 repeat of a row with beds, and rows whose person
                 // count is 0.
                 if (osoba!=0) {
                   	 // For seasonal rows both sub-branches draw the same lower pair, so the bed
                   	 // count does not change the mark.
                   	 if (sezonac==3) {
                   		 if (kreveta!=0) {
    	                	 // circle only adds a path to the content. stroke paints it, and
    	                	 // without stroke no circle would appear.
    	                	 cb.circle(191.5F, 544F, 4);
    	    				 cb.stroke();   
                   			 
    	                	 cb.circle(191.5F, 468F, 4);
    	    				 cb.stroke();
                   		 } else {
    	                	 cb.circle(191.5F, 544F, 4);
    	    				 cb.stroke();   
                   		                    		     					 
    	                	 cb.circle(191.5F, 468F, 4);
    	    				 cb.stroke();
                   		 } 
                   		 
                   		                 		 
                   	 } else {
                         // Among non-seasonal rows, beds matter only together with tip: the first
                         // pass (tip 0) keeps the upper pair, and the repeat (tip 1) moves to the
                         // lower pair.
                         if (kreveta!=0 ) {
        	                    if(tip==0 ) {
   		      	                cb.circle(191.5F, 558F, 4);
   		      	                cb.stroke();                                           
                                cb.circle(191.5F, 482F, 4);
   		      	                cb.stroke();             
        	                    } else {
          	                	 cb.circle(191.5F, 544F, 4);
          	    				 cb.stroke();   
                              		                    		     					 
          	                	 cb.circle(191.5F, 468F, 4);
          	    				 cb.stroke();
        	                    }	                    		                 		 
   	                    } else {
		      	                cb.circle(191.5F, 558F, 4);
		      	                cb.stroke();                                           
                                cb.circle(191.5F, 482F, 4);
		      	                cb.stroke();             
   	                    }     
                   	 }
                 }	else {	 
	                	 // This branch is reached only when the count is 0 on a non-seasonal row,
	                	 // for example when a NULL in one of pop1 to pop7 made broj_osoba read as
	                	 // 0.
	                	 cb.circle(191.5F, 544F, 4);
	    				 cb.stroke();   
                   		                    		     					 
	                	 cb.circle(191.5F, 468F, 4);
	    				 cb.stroke();
                 }
                    
                     // after the third copy, an object with beds is repeated once more as a rental (tip 1)
                     if (kreveta!=0){
                    	 // Both passes of a row with beds flip the flag, so the tip 1 pass sets it
                    	 // back to true and Report0 advances. A row with no beds leaves the flag
                    	 // unchanged, so it gets exactly one tip 0 pass.
                    	 if (redni==3) {
		                	 if (citaj_slijedeci==true)  citaj_slijedeci=false;
		                	 else      citaj_slijedeci=true;
                    	 }
                     }
            } 
	        catch(Exception sqle){
	        	sqle.printStackTrace();
	        	System.out.println(sqle.getMessage());
	        	// The failure is printed, then rethrown as BMException carrying only the message,
	        	// and Report0's catch wraps it again.
	        	throw new BMException(sqle.getMessage());
	         }
	}
 
	/**
	 * Writes the top of a form page into the flow and onto the page: a near-zero-height spacer
	 * table, the right-aligned sender block at a fixed position, and the centred 12-point title 28
	 * points lower. Exceptions are only printed, so a font failure leaves the form without its
	 * title.
	 */
	private void PageHead() {
        try {
	          BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);	      	      				
	          Font times12b = new Font(wtimes,12 , Font.BOLD);
	          Font times7 = new Font(wtimes, 7 , Font.NORMAL);
	          // A 1-point font makes the empty spacer row almost flat, so it adds hardly any
	          // height before the title table.
	          Font times_mali = new Font(wtimes,1 , Font.NORMAL);	    	      
    	      PdfContentByte cb = writer.getDirectContent();    	            
    	      PdfPTable tablenaslov=getTable();
    	      PdfPCell cellnaslov=null;
    	      String opis_liste="";
    	      // The empty description goes through Fun.Convert like the real title, so both cells
    	      // are built the same way.
    	      cellnaslov = new PdfPCell(new Phrase(Fun.Convert(opis_liste),times_mali));
	          cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	          cellnaslov.setColspan(6);
	          cellnaslov.setBorder(Rectangle.NO_BORDER);
	          tablenaslov.addCell(cellnaslov);
	          document.add(tablenaslov);
                      	
	          	      	            
	            // The sender block is 250 points wide at x 320, so its right-aligned lines end at
	            // x 570, the same right edge used by the turn-over marker. Its top is at 820, 22
	            // points below the top of the page.
	            PdfPTable  ptablex=getTableXY();
	            ptablex.setTotalWidth(250);
	            PdfPCell   pcellx=null;
	               pcellx = new PdfPCell(new Phrase("Primjer Servis d.o.o."+"\n"
	               		                          +"Primjerna ulica 1, 10 000 Grad"+"\n"
	            		                          +"T: 000/000-000"+"\n"
	            		                          +"F: 000/000-001"+"\n"
	            		                          +"mail: kucanstva@primjer.example"
	            		                          ,times7
	               	                              )
	                                      );
	               pcellx.setHorizontalAlignment(Element.ALIGN_RIGHT);
	               pcellx.setBorder(Rectangle.NO_BORDER);
	               ptablex.addCell(pcellx);
	               ptablex.writeSelectedRows(0,-1,320 ,820, cb);
    	            					 			
		      tablenaslov=getTable();
  	          // The 28-point gap before the title leaves room for the logo and the absolutely
  	          // placed sender block, which do not move the flow position.
  	          tablenaslov.setSpacingBefore(28F);	  	     
    	      cellnaslov=null;
    	      // The title text passes through Fun.Convert before it is set in the bold 12-point
    	      // font.
    	      opis_liste="IZJAVA O NAČINU KORIŠTENJA JAVNE USLUGE – FIZIČKE OSOBE KUĆANSTVA";
    	      cellnaslov = new PdfPCell(new Phrase(Fun.Convert(opis_liste),times12b));
	          cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	          cellnaslov.setColspan(6);
	          cellnaslov.setBorder(Rectangle.NO_BORDER);
	          tablenaslov.addCell(cellnaslov);         
	          document.add(tablenaslov);
	          
        }   
        catch(Exception e) {	    
      		e.printStackTrace();
 		}	    	              
	}

	/**
	 * Page-event handler registered on the writer before the document opens. onOpenDocument
	 * prepares a Helvetica font, the direct content and a 50 by 50 template; onEndPage writes two
	 * text strings at the foot of every page; onCloseDocument writes a number into the template.
	 * Being static, it keeps its own state and does not see the report's fields.
	 */
	public static class MyPageEventsA4fu09 extends PdfPageEventHelper {
		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf=null;    		
		/**
		 * Runs once, when document.open() is called, so bf, cb and template are ready before the
		 * first onEndPage. Exceptions from font or template creation are caught and ignored.
		 */
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {       
				bf = BaseFont.createFont(BaseFont.HELVETICA,BaseFont.CP1252,false);	        
	            cb = writer.getDirectContent();	            
                // A template is a content block whose contents can be written after the pages that
                // refer to it. Here onCloseDocument fills it at the end of the run.
                template = cb.createTemplate(50, 50);                
                
	        } catch (DocumentException de) {
	        } catch (IOException ioe) {
	        }
		}

        /**
         * Runs as each page ends. It must open and close its own text object on the shared direct
         * content, so it does not interfere with text drawn by the report methods.
         */
        public void onEndPage(PdfWriter writer, Document document) {
			// PDF text must be drawn between beginText and endText, and a font must be set inside
			// that block before showTextAligned.
			cb.beginText();
			String potpis="";
		    cb.setFontAndSize(bf, 4);
		    // potpis is empty, so nothing visible is drawn. Filling it would centre a 4-point line
		    // at (24, 14), near the bottom-left corner.
		    cb.showTextAligned(Element.ALIGN_CENTER, potpis, 24,14 , 0);
			int pageN = writer.getPageNumber();
			String text="";
		    cb.setFontAndSize(bf, 8);
		    // text is empty too. Filled, it would end right-aligned at x 570, 18 points up, the
		    // same spot as the OKRENITE marker on form pages.
		    cb.showTextAligned(Element.ALIGN_RIGHT, text,570,18,0);
		    cb.endText(); 
		}

        // writes the total page count into the template
       public void onCloseDocument(PdfWriter writer, Document document)
       {
           template.beginText();
           template.setFontAndSize(bf, 8);
           // When the document closes, the writer's page number is one past the last page written,
           // so subtracting 1 gives the number of pages.
           template.showText(String.valueOf(writer.getPageNumber()-1));
           template.endText();  
       }                        

	}   		    

	
/**
 * Maps a person count to a bin volume in litres: 1 gives 60, 2 to 4 give 120, 5 to 8 give 240, 9
 * to 12 give 360 and 13 to 16 give 480. For example, 6 persons give 240.
 */
private int odredi_kantu_redovni(int broj_osoba) {
	int result=0;
	switch (broj_osoba){
	case 1: result=60;break;
	case 2:
	case 3:
	case 4: result=120;break;
	case 5:
	case 6:
	case 7:
	case 8: result=240;break;
	case 9:
	case 10:
	case 11:
	case 12: result=360;break;
	case 13:
	case 14:
	case 15:
	case 16: result=480;break;
	// Any other count, including 0, negatives and anything above 16, falls back to 120. For
	// example, 17 persons give 120 rather than 480.
	default: result=120;
	}
    return result;
}

/**
 * Maps a bed count to a bin volume in litres: 1 to 4 give 60, 5 to 8 give 120, 9 to 16 give 240
 * and 17 to 24 give 360. For example, 10 beds give 240.
 */
private int odredi_kantu_lezajevi(int broj_lezajeva) {
	int result=0;
	switch (broj_lezajeva){
	case 1: 
	case 2: 
	case 3: 
	case 4: result=60;break;
	case 5:
	case 6:
	case 7:
	case 8: result=120;break;
	case 9:
	case 10: 
	case 11: 
	case 12: 
	case 13:
	case 14: 
	case 15:
	case 16: result=240;break;
	case 17:
	case 18: 
	case 19:
	case 20: 
	case 21: 
	case 22:
	case 23: 
	case 24: result=360;break;
	// Everything else gives 480: counts above 24, and also 0 or negative counts, which fall here
	// too.
	default: result=480;
	}
    return result;
}

/**
 * One-column table with no width percentage, used only for absolute placement. Callers set a total
 * width of 175 or 250 points before writeSelectedRows, which needs a fixed width, and these tables
 * are never passed to document.add.
 */
private PdfPTable getTableXY() throws BadElementException, DocumentException{
	PdfPTable datatable=new PdfPTable(1);
	float [] headerwidths={100};
	datatable.setWidths(headerwidths);  	
	return datatable;
} 

    /**
     * Writes the cover letter for the current row on a new page. It places the logo, a rotated
     * Code 39 barcode from the counters, and the recipient's name and address at fixed positions,
     * then the subject and body paragraphs in the flow and the signature labels and images at
     * fixed positions. It ends by forcing a blank reverse page. Exceptions are only printed, so a
     * missing image leaves a partial letter and the run continues.
     */
    private void pisi_predmet_popratni_dopis(ResultSet rs) throws BMException {
	        try {
	          // The same two fonts as the form are loaded. The body uses 9.75-point text and the
	          // recipient block 14-point text.
	          BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
	          BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
	          Font times8b = new Font(wtimesb, 10 , Font.BOLD );	 
	          Font times_tekst = new Font(wtimes, 9.75F , Font.NORMAL );
	          Font times_adresa = new Font(wtimes, 14F , Font.NORMAL );
	        	PdfContentByte cb = writer.getDirectContent();
           	  // On the first pass, and after the previous pass's final newPage, the current page
           	  // is empty, so iText ignores this call and the letter uses that page.
           	  document.newPage();
           	float a=120;//sirina
           	float b=60;//visina
           	float x=50;
           	float y=745;
			  // The letter logo is larger than on the form pages: it is fitted within 120 by 60
			  // points, with its lower-left corner at (50, 745).
			  Image jpeg = Image.getInstance(this.getClass().getResource("/hr/obradex/fu/fu09p01/logoU1_shaded.jpg"));
			  jpeg.scaleToFit(a, b);
			  jpeg.setAbsolutePosition(x, y);		
			  document.add(jpeg);
			  // Worked values: with M set to -4 by Report0 and S starting at 0, successive letters
			  // give M 1, 6, 11, 16 and S 1, 2, 3, 4. M%10 therefore alternates 1 and 6, while
			  // S%10 runs 1 to 9 and then 0.
			  M=5+M;
       		  C=1;
       		  S=1+S;
       	  	  D=0;
       	  	  // The leading empty string makes + join digits instead of adding numbers. M 1, C 1,
       	  	  // S 1 and D 0 give 1110; the second letter gives 6120 and the third 1130.
       	  	  String bar_code=""+(M%10)+C+(S%10)+D;
       	  	  // Extended mode lets Code 39 carry the full ASCII range. setStartStopText(false)
       	  	  // leaves the start and stop asterisks out of the human-readable line.
       	  	  Barcode39 code39ext = new Barcode39();
              code39ext.setCode(bar_code);  	     
              code39ext.setStartStopText(false);
              code39ext.setExtended(true);
              // createImageWithBarcode draws the bars into a template on this writer's content and
              // wraps it as an Image. The two null arguments select the default colours.
              Image kod = code39ext.createImageWithBarcode(cb, null, null);
              // Turned 90 degrees and placed at (555, 715), close to the right edge of the
              // 595-point-wide page, so the barcode reads vertically beside the letterhead.
              kod.setRotationDegrees(90f);
              kod.setAbsolutePosition(555 , 715);
              document.add(kod);   	  
              // Only nazpart1 goes into the recipient block, whereas pisi_podatke joins nazpart1
              // and nazpart2 on the form.
              String nazpart1 = rs.getString("nazpart1");
              String adresa1=rs.getString("ulpart");   
              String adresa2=rs.getString("sifmje");
              String adresa3=rs.getString("nazmje");
              // The same rule as on the form: a sifmje of 9999 is blanked, and the trimmed url
              // column replaces nazmje.
              if (adresa2.compareTo("9999")==0) {
              	adresa2=""; 
              	adresa3=rs.getString("url").trim();
              }	
              
           	  // The recipient name is printed to standard output as a trace of progress, once per
           	  // letter.
           	  System.out.println(nazpart1);
	          PdfPTable  ptablex=getTableXY();
	          ptablex.setTotalWidth(250);
	          PdfPCell   pcellx=null;
	             // Recipient lines use 14-point text in 250-point tables at x 45, stepping down 20
	             // points from 686. sifmje and nazmje share the line at 646, with nazmje starting
	             // 50 points further right, at x 95.
	             pcellx = new PdfPCell(new Phrase(nazpart1,times_adresa));
	             pcellx.setHorizontalAlignment(Element.ALIGN_LEFT);
	             pcellx.setBorder(Rectangle.NO_BORDER);
	             ptablex.addCell(pcellx);
	             ptablex.writeSelectedRows(0,-1,45 ,686, cb);
	         
             ptablex=getTableXY();
	         ptablex.setTotalWidth(250);
	         pcellx=null;
	         pcellx = new PdfPCell(new Phrase(adresa1,times_adresa));
	         pcellx.setHorizontalAlignment(Element.ALIGN_LEFT);
	         pcellx.setBorder(Rectangle.NO_BORDER);
	         ptablex.addCell(pcellx);
	         ptablex.writeSelectedRows(0,-1,45 ,666, cb);
       			
             ptablex=getTableXY();
	         ptablex.setTotalWidth(250);
	         pcellx=null;
	         pcellx = new PdfPCell(new Phrase(adresa2,times_adresa));
	         pcellx.setHorizontalAlignment(Element.ALIGN_LEFT);
	         pcellx.setBorder(Rectangle.NO_BORDER);
	         ptablex.addCell(pcellx);
	         ptablex.writeSelectedRows(0,-1,45 ,646, cb);
             
         	 ptablex=getTableXY();
	         ptablex.setTotalWidth(250);
	         pcellx=null;
	         pcellx = new PdfPCell(new Phrase(adresa3,times_adresa));
	         pcellx.setHorizontalAlignment(Element.ALIGN_LEFT);
	         pcellx.setBorder(Rectangle.NO_BORDER);
	         ptablex.addCell(pcellx);
	         ptablex.writeSelectedRows(0,-1,95 ,646, cb);
    	            
             
	    	    PdfPCell cell = null;
    	        PdfPTable datatable = null;
	        	// Absolute drawing does not move the flow position, so flowed text would still
	        	// start at the top margin. The empty spacer plus the 215-point gap before the
	        	// subject push it below the logo and the address block.
	        	datatable = getTable1();
	        	datatable.setSpacingBefore(5F);
		        float leading_naslov=10F;
 	            cell = new PdfPCell(new Phrase("",times8b));
    	        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
           	    cell.setPaddingTop(leading_naslov);
           	    cell.setBorder(Rectangle.NO_BORDER);
           	    datatable.addCell(cell); 	
      			document.add(datatable);
      			
	        	datatable = getTable1();
     	        // The 215-point gap is what separates the subject from the recipient block.
     	        // Changing it, or the recipient positions, can make them overlap.
     	        datatable.setSpacingBefore(215F);
           	    cell = new PdfPCell(new Phrase("PREDMET: Postupanje sa komunalnim otpadom ",times_tekst));
    	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           	    cell.setPaddingTop(leading_naslov);
           	    cell.setBorder(Rectangle.NO_BORDER);
           	    datatable.addCell(cell);
     			document.add(datatable);
     		
     		    datatable = getTable1();
		        datatable.setSpacingBefore(0F);
           	    cell = new PdfPCell(new Phrase("                - upute i pojašnjenja ",times_tekst));
    	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           	    cell.setPaddingTop(leading_naslov);
           	    cell.setBorder(Rectangle.NO_BORDER);
           	    datatable.addCell(cell);
     			document.add(datatable);
     			
     			
     		    datatable = getTable1();
  	            datatable.setSpacingBefore(0F);
           	    cell = new PdfPCell(new Phrase("Poštovani korisnici,",times_tekst));
    	        cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
           	    cell.setPaddingTop(leading_naslov);
           	    cell.setBorder(Rectangle.NO_BORDER);
           	    datatable.addCell(cell);
     			document.add(datatable);

     		    datatable = getTable1();
  	            datatable.setSpacingBefore(0F);
           	    cell = new PdfPCell(new Phrase("Zakonom o održivom gospodarenju otpadom, Uredbom o gospodarenju komunalnim otpadom te Odlukom o načinu pružanja javne usluge prikupljanja miješanog komunalnog otpada i biorazgradivog komunalnog otpada na području jedinice lokalne samouprave, propisane su obveze za davatelja usluge, odnosno društva Primjer Servis d.o.o. i korisnika usluga.",times_tekst));
    	        cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
           	    cell.setPaddingTop(leading_naslov);
           	    cell.setBorder(Rectangle.NO_BORDER);
           	    datatable.addCell(cell);
     			document.add(datatable);

     		    datatable = getTable1();
  	            datatable.setSpacingBefore(0F);
           	    // The body asks the recipient to return two of three copies. This matches the
           	    // three form copies per pass written by Report0's inner loop.
           	    cell = new PdfPCell(new Phrase("Radi ugovaranja daljnjih međusobnih odnosa u prilogu se dostavljaju tri primjerka Izjave o načinu korištenja javne usluge. Istu je potrebno popuniti i to stupac označen: očitovanje korisnika usluge. Obrazac mora biti ispisan na jasan i nedvosmislen način, popunjen s traženim podacima i / ili zaokruživanjem  odgovarajućeg ponuđenog odgovora. Korisnik usluge dužan je vratiti društvu Primjer Servis d.o.o. na adresu Primjerna ulica 1. Grad, osobno ili putem pošte, dva primjerka popunjene i potpisane Izjave, u roku 15 dana od zaprimanja iste. Omotnica s plaćenom poštarinom dostavljena Vam je uz Izjave.",times_tekst));
    	        cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
           	    cell.setPaddingTop(leading_naslov);
           	    cell.setBorder(Rectangle.NO_BORDER);
           	    datatable.addCell(cell);
     			document.add(datatable);
     			
     		    datatable = getTable1();
  	            datatable.setSpacingBefore(0F);
           	    cell = new PdfPCell(new Phrase("Primjer Servis d.o.o jedan će ovjereni primjerak Izjave vratiti na naznačenu adresu Korisnika, u roku 8 dana od zaprimanja. Davatelj usluge dužan je primijeniti podatak iz Izjave koji je naveo korisnik usluge kada je taj podatak u skladu sa Zakonom, Uredbom i Odlukom.",times_tekst));
    	        cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
           	    cell.setPaddingTop(leading_naslov);
           	    cell.setBorder(Rectangle.NO_BORDER);
           	    datatable.addCell(cell);
     			document.add(datatable);

     		    datatable = getTable1();
  	            datatable.setSpacingBefore(0F);
           	    cell = new PdfPCell(new Phrase("Iznimno, Primjer Servis d.o.o. primjenjuje podatak iz Izjave i to stupac: prijedlog davatelja usluge, u slučajevima kako je detaljno obrazloženo u prilogu iste.",times_tekst));
    	        cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
           	    cell.setPaddingTop(leading_naslov);
           	    cell.setBorder(Rectangle.NO_BORDER);
           	    datatable.addCell(cell);
     			document.add(datatable);

     		    datatable = getTable1();
  	            datatable.setSpacingBefore(0F);
           	    cell = new PdfPCell(new Phrase("Slijedom prethodno obrazloženog, a u cilju što skorije i korektnije implementacije cjelokupnog sustava gospodarenja otpadom, molimo da se poštuju zadane upute i obrazloženja.",times_tekst));
    	        cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
           	    cell.setPaddingTop(leading_naslov);
           	    cell.setBorder(Rectangle.NO_BORDER);
           	    datatable.addCell(cell);
     			document.add(datatable);

     		    datatable = getTable1();
  	            datatable.setSpacingBefore(0F);
           	    cell = new PdfPCell(new Phrase("Zakonski akti kao i Odluke o načinu pružanja javne usluge prikupljanja miješanog komunalnog otpada i biorazgradivog komunalnog otpada jedinica lokalne samouprave te važeći cjenik objavljeni su i na mrežnim stranicama Primjer Servisa d.o.o. : www.primjer.example. ",times_tekst));
    	        cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
           	    cell.setPaddingTop(leading_naslov);
           	    cell.setBorder(Rectangle.NO_BORDER);
           	    datatable.addCell(cell);
     			document.add(datatable);	            

     		    datatable = getTable1();
  	            datatable.setSpacingBefore(0F);
           	    cell = new PdfPCell(new Phrase("Unaprijed zahvaljujemo na suradnji,",times_tekst));
    	        cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
           	    cell.setPaddingTop(leading_naslov);
           	    cell.setBorder(Rectangle.NO_BORDER);
           	    datatable.addCell(cell);
     			document.add(datatable);

     		    datatable = getTable1();
  	            datatable.setSpacingBefore(0F);
           	    cell = new PdfPCell(new Phrase("S poštovanjem ",times_tekst));
    	        cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
           	    cell.setPaddingTop(leading_naslov);
           	    cell.setBorder(Rectangle.NO_BORDER);
           	    datatable.addCell(cell);
     			document.add(datatable);
     			
 	               ptablex=getTableXY();
   	               ptablex.setTotalWidth(250);
	               pcellx=null;
 	               pcellx = new PdfPCell(new Phrase("Direktor",times_tekst));
	               pcellx.setHorizontalAlignment(Element.ALIGN_LEFT);
	               pcellx.setBorder(Rectangle.NO_BORDER);
	               ptablex.addCell(pcellx);
	               // The signature labels are placed absolutely, at (420, 200) and (392, 180),
	               // independent of how long the flowed body text runs.
	               ptablex.writeSelectedRows(0,-1,420 ,200, cb);	           	     			

 	               ptablex=getTableXY();
   	               ptablex.setTotalWidth(250);
	               pcellx=null;
	               pcellx = new PdfPCell(new Phrase("Ivan Primjerić, dipl.ing.",times_tekst));
	               pcellx.setHorizontalAlignment(Element.ALIGN_LEFT);
	               pcellx.setBorder(Rectangle.NO_BORDER);
	               ptablex.addCell(pcellx);
	               ptablex.writeSelectedRows(0,-1,392 ,180, cb);	           	     			
	               
	               
				 // This image path is a plain file path, resolved against the process's working
				 // directory, while the logo is loaded from the classpath. If the file is missing,
				 // the exception skips the rest of the letter, including the blank reverse page.
				 jpeg = Image.getInstance("resources/potpis_direktor.jpg");
				  jpeg.scaleToFit(150, 75);
				  jpeg.setAbsolutePosition(370 , 110);
						  
				  document.add(jpeg);	  	 								  				

  				 // The second image is fitted within 92 by 65 points at (400, 85), so it overlaps
  				 // the lower part of the first image placed just before it.
  				 jpeg = Image.getInstance("resources/potpis_pecat.jpg");
				  jpeg.scaleToFit(92, 65);
				  jpeg.setAbsolutePosition(400 , 85);
						  
				  document.add(jpeg);

  				 // After this newPage the current page is empty. The single space drawn below
  				 // gives it content, so the next newPage is not ignored, and the letter ends with
  				 // a blank reverse page.
  				 document.newPage();
  				 
		      ptablex=getTableXY();
	          ptablex.setTotalWidth(250);
	          pcellx=null;
	          
	             // A one-space cell at (45, 96) is enough to make iText treat the page as
	             // non-empty.
	             pcellx = new PdfPCell(new Phrase(" ",times_tekst));
	             pcellx.setHorizontalAlignment(Element.ALIGN_LEFT);
	             pcellx.setBorder(Rectangle.NO_BORDER);
	             ptablex.addCell(pcellx);
	             ptablex.writeSelectedRows(0,-1,45 ,96, cb);  				   				 
	             document.newPage();
           	} 
	        catch(Exception e) {	    
	      		e.printStackTrace();
	 		}	    		
    }         
    
    /**
     * Writes annex 1 on a new page after each form copy: logo and sender block in the same places
     * as PageHead, a spacer, a 30-point gap, the heading, one getTable1 per paragraph, and two
     * signature tables. All text is fixed and nothing here reads the current row. Exceptions are
     * only printed.
     */
    private void pisi_drugu_stranicu() throws BMException {
        try {
  		   	  BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
  		   	  BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
  	          Font times8b = new Font(wtimesb, 10 , Font.BOLD );	 
  	          Font times7 = new Font(wtimes, 7 , Font.NORMAL);	
  	          Font times_naslov_1 = new Font(wtimesb, 10 , Font.BOLD );
  	          Font times_naslov_2 = new Font(wtimes, 10 , Font.BOLD );
  	          Font times_tekst = new Font(wtimes, 9.75F , Font.NORMAL );	          
    	      PdfContentByte cb = writer.getDirectContent();

      	     // Report0 calls this right after its own newPage, so the page is empty and iText
      	     // keeps using it instead of adding another.
      	     document.newPage();
    	    	
             
         	float a=100;//sirina
           	float b=50;//visina
           	float x=25;
           	float y=790;
           	
			  // The logo position and size match pisi_okvir, so the annex pages line up with the
			  // form pages.
			  Image jpeg = Image.getInstance(this.getClass().getResource("/hr/obradex/fu/fu09p01/logoU1_shaded.jpg"));
			  jpeg.scaleToFit(a, b);
			  jpeg.setAbsolutePosition(x, y);
			  document.add(jpeg);
		      PdfPTable  ptablex=getTableXY();
	          ptablex.setTotalWidth(250);
	          PdfPCell   pcellx=null;
	             pcellx = new PdfPCell(new Phrase("Primjer Servis d.o.o."+"\n"
	                  + "Primjerna ulica 1, 10 000 Grad"+"\n"
				      + "T: 000/000-000"+"\n"
				      + "F: 000/000-001"+"\n"
				      + "mail: kucanstva@primjer.example"
				      ,times7
	                              )
	                                      );
	             pcellx.setHorizontalAlignment(Element.ALIGN_RIGHT);
	             pcellx.setBorder(Rectangle.NO_BORDER);
	             ptablex.addCell(pcellx);
	             // The same sender block as PageHead, at (320, 820) and 250 points wide.
	             ptablex.writeSelectedRows(0,-1,320 ,820, cb);  
              
	        	 PdfPCell cell = null;
	    	     PdfPTable datatable = null;
	        	// Because the sender block is absolute and does not move the flow, this spacer and
	        	// the following 30-point gap place the heading below it.
	        	datatable = getTable1();
	        	datatable.setSpacingBefore(5F);
		        float leading_naslov=6F;
 	            cell = new PdfPCell(new Phrase("",times8b));
    	        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
           	    cell.setPaddingTop(leading_naslov);
           	    cell.setBorder(Rectangle.NO_BORDER);
           	    datatable.addCell(cell); 	
		        
      			document.add(datatable);
      			
 	        	datatable = getTable1();
	        	// The heading starts 30 points below the spacer. Reducing this gap lets the
	        	// heading run into the absolutely drawn sender block.
	        	datatable.setSpacingBefore(30F);
 	            cell = new PdfPCell(new Phrase("PRILOG 1: OBRAZLOŽENJE I OSTALE INFORMACIJE",times_naslov_1));
    	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           	    cell.setPaddingTop(leading_naslov);
           	    cell.setBorder(Rectangle.NO_BORDER);
           	    datatable.addCell(cell); 	    	        
   			    document.add(datatable);

 	        	datatable = getTable1();
	        	datatable.setSpacingBefore(0F);
 	            cell = new PdfPCell(new Phrase("A: Ugovaranje javne usluge",times_naslov_2));
    	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           	    cell.setPaddingTop(leading_naslov);
           	    cell.setBorder(Rectangle.NO_BORDER);
           	    datatable.addCell(cell); 	    
		        document.add(datatable);
		   	    

 	        	datatable = getTable1();
	        	datatable.setSpacingBefore(0F);
 	            cell = new PdfPCell(new Phrase("Ugovor o korištenju javne usluge zaključuje se na način da korisnik usluga popuni Izjavu o načinu korištenja javne usluge na obrascu koji mu uručuje davatelj usluga u tri primjerka. Korisnik usluge je dužan vratiti davatelju javne usluge dva primjerka Izjave i s potpisom korisnika usluge u pisanom obliku u roku od 15 dana od dana zaprimanja. Davatelj javne usluge je dužan po zaprimanju Izjave, korisniku usluge vratiti jedan ovjereni primjerak Izjave u roku od 8 dana od zaprimanja. ",times_tekst));
    	        cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
           	    cell.setPaddingTop(leading_naslov);
           	    cell.setBorder(Rectangle.NO_BORDER);
           	    datatable.addCell(cell); 	    	        
			    document.add(datatable);

 	        	datatable = getTable1();
	        	datatable.setSpacingBefore(0F);
 	            // The newlines inside one phrase produce the dash list within a single justified
 	            // cell, rather than as separate tables.
 	            cell = new PdfPCell(new Phrase("Davatelj javne usluge je dužan primijeniti podatak iz Izjave koji je naveo korisnik usluge (stupac: očitovanje korisnika usluge) kada je taj podatak u skladu sa Zakonom, Uredbom i Odlukom. Davatelj javne usluge primjenjuje podatak iz Izjave koji je naveo davatelj javne usluge (stupac: prijedlog davatelja javne usluge) u sljedećem slučaju:"+"\n"
		                                              +"- kad se korisnik usluge ne očituje o podacima iz Izjave,"+"\n"
					                                  +"- kad više korisnika usluge koristi zajednički spremnik, a među korisnicima usluge nije postignut dogovor o udjelima korištenja zajedničkog spremnika na način da zbroj svih udjela čini jedan, primjenjuje se udio korisnika usluge u korištenju zajedničkog spremnika koji je odredio davatelj javne usluge."  
                                                   ,times_tekst));
    	        cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
           	    cell.setPaddingTop(leading_naslov);
           	    cell.setBorder(Rectangle.NO_BORDER);
           	    datatable.addCell(cell); 	   	    	        			    
			    document.add(datatable);
			    
 	        	datatable = getTable1();
	        	datatable.setSpacingBefore(0F);
 	            cell = new PdfPCell(new Phrase("Ugovor o javnoj usluzi zaključuje se na neodređeno vrijeme. Ugovor o korištenju javne usluge smatra se sklopljenim: kad korisnik usluge dostavi davatelju usluge Izjavu ili prilikom prvog korištenja javne usluge ili zaprimanja na korištenje spremnika za primopredaju komunalnog otpada u slučaju kad korisnik usluge ne dostavi davatelju usluge Izjavu.",times_tekst));
    	        cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
           	    cell.setPaddingTop(leading_naslov);
           	    cell.setBorder(Rectangle.NO_BORDER);
           	    datatable.addCell(cell); 	    	   	    	        
			    document.add(datatable);
			    
 	        	datatable = getTable1();
	        	datatable.setSpacingBefore(0F);
 	            cell = new PdfPCell(new Phrase("(Korisnik usluge može otkazati korištenje javne usluge (ugovora) u slučaju trajnog nekorištenja nekretnine, sukladno odredbama iz Odluke o načinu pružanja javne usluge. Ugovor o korištenju javne usluge može se raskinuti na zahtjev korisnika i u slučaju, da je prestao biti vlasnik/korisnik nekretnine uz prethodno dostavljanje  dokaza. Raskid ugovora nastupa s posljednjim danom u mjesecu u kojem je podnesena odgovarajuća obavijest odnosno zahtjev.",times_tekst));
    	        cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
           	    cell.setPaddingTop(leading_naslov);
           	    cell.setBorder(Rectangle.NO_BORDER);
           	    datatable.addCell(cell); 	    	        
		        document.add(datatable);		    
			    
 	        	datatable = getTable1();
	        	datatable.setSpacingBefore(0F);
 	            cell = new PdfPCell(new Phrase("B: Izvadak iz cjenika javne usluge",times_naslov_2));
	            cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
           	    cell.setPaddingTop(leading_naslov);
           	    cell.setBorder(Rectangle.NO_BORDER);
           	    datatable.addCell(cell); 	    	        
			    document.add(datatable);
			    
 	        	datatable = getTable1();
	        	datatable.setSpacingBefore(0F);
 	            cell = new PdfPCell(new Phrase("Cijena javne usluge naplaćuje se isključivo radi pokrića troškova obavljanja javne usluge u skladu sa člankom 33. Zakona o održivom gospodarenju otpadom. Cijena javne usluge (CJU) sastoji se od: cijene obvezne minimalne javne usluge (CMJU), cijene javne usluge za količinu predanog komunalnog otpada (C) i cijene ugovorne kazne (CUk). Davatelj usluge cjenikom, koji mora biti javno objavljen, određuje visinu cijene obvezne minimalne javne usluge i visinu cijene javne usluge za količinu predanog komunalnog otpada. Korisnik usluge plaća iznos cijene javne usluge za obračunsko mjesto i obračunsko razdoblje. Cjenik je dostupan na mrežnim stranicama davatelja usluge i na oglasnoj ploči kod davatelja usluge. Odluka o načinu pružanja javne usluge prikupljanja miješanog komunalnog otpada i biorazgradivog komunalnog otpada na području jedinice lokalne samouprave nalazi se na mrežnim stranicama davatelja usluge (  www.primjer.example ).",times_tekst));
    	        cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
           	    cell.setPaddingTop(leading_naslov);
           	    cell.setBorder(Rectangle.NO_BORDER);
           	    datatable.addCell(cell); 	   	    	       
			    document.add(datatable);
			    
 	        	datatable = getTable1();
	        	datatable.setSpacingBefore(0F);
 	            cell = new PdfPCell(new Phrase("C: Zaključne odredbe",times_naslov_2));
	            cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
           	    cell.setPaddingTop(leading_naslov);
           	    cell.setBorder(Rectangle.NO_BORDER);
           	    datatable.addCell(cell); 	    	        
			    document.add(datatable);
			    
 	        	datatable = getTable1();
	        	datatable.setSpacingBefore(0F);
 	            cell = new PdfPCell(new Phrase("Uvjeti iz ove Izjave smatraju se sklopljenim sa očitovanjem i potpisom ove Izjave korisnika usluge te potpisom i ovjerom davatelja usluge. ",times_tekst));
    	        cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
           	    cell.setPaddingTop(leading_naslov);
           	    cell.setBorder(Rectangle.NO_BORDER);
           	    datatable.addCell(cell); 	    	        
			    document.add(datatable);
			    
 	        	datatable = getTable1();
	        	datatable.setSpacingBefore(0F);
 	            cell = new PdfPCell(new Phrase("Potpisom ove izjave korisnik izjavljuje, da je u cijelosti upoznat sa načinom zaključenja ugovora o korištenju usluge i da su podatci iz ove izjave (Izjava korisnika usluge) u cijelosti istiniti i točni. ",times_tekst));
    	        cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
           	    cell.setPaddingTop(leading_naslov);
           	    cell.setBorder(Rectangle.NO_BORDER);
           	    datatable.addCell(cell); 	    	        
			    document.add(datatable);
				
 	        	datatable = getTable1();
	        	datatable.setSpacingBefore(0F);
 	            cell = new PdfPCell(new Phrase("Korisnik usluge dužan je obavijestiti davatelja javne usluge o svakoj promjeni podataka iz Izjave u roku od 15 dana od dana kad je nastupila promjena, kao i o svakoj drugoj namjeravanoj promjeni podataka iz Izjave u roku od 15 dana prije dana od kojeg će se primjenjivati namjeravana promjena.",times_tekst));
    	        cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
           	    cell.setPaddingTop(leading_naslov);
           	    cell.setBorder(Rectangle.NO_BORDER);
           	    datatable.addCell(cell); 	    	        
			    document.add(datatable);			    

 	        	datatable = getTable1();
	        	datatable.setSpacingBefore(0F);
 	            cell = new PdfPCell(new Phrase("Kada je vlasnik nekretnine obavezu plaćanja ugovorom prenio na korisnika usluge,  Izjavi se prilaže i kopija ugovora ili odgovarajuća izjava vlasnika nekretnine i korisnika nekretnine. U slučaju kada više korisnika zajednički nastupaju prema davatelju usluge na način da koriste zajednički spremnik obvezno je uz izjavu dostaviti i sporazum o udjelima u korištenju spremnika. ",times_tekst));
    	        cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
           	    cell.setPaddingTop(leading_naslov);
           	    cell.setBorder(Rectangle.NO_BORDER);
           	    datatable.addCell(cell); 	    	        
			    document.add(datatable);
				
 	        	datatable = getTable1();
	        	datatable.setSpacingBefore(0F);
 	            cell = new PdfPCell(new Phrase("D: Potpis korisnika usluge:",times_naslov_2));
	            cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
           	    cell.setPaddingTop(leading_naslov);
           	    cell.setBorder(Rectangle.NO_BORDER);
           	    datatable.addCell(cell); 	    	        
			    document.add(datatable);
	    	        
 	        	datatable = getTable1();
	        	datatable.setSpacingBefore(0F);
 	            cell = new PdfPCell(new Phrase("Potpisani (ime i prezime) _____________________________________________________ izjavljujem, da sam u cijelosti upoznat sa odredbama Ugovora o korištenju javne usluge i da su podatci iz ove izjave istiniti i točni. Upoznat sam sa činjenicom, da su navedeni osobni podatci nužni za provođenje javne usluge i suglasan sam  da davatelj usluge može navedene osobne podatke upotrijebiti za potrebe provedbe javne usluge, analiza, evidencija, te drugih zakonom propisanih postupanja. Davatelj usluge je dužan sa podatcima postupati u skladu s Zakonom o zaštiti osobnih podataka. ",times_tekst));
    	        cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
           	    cell.setPaddingTop(leading_naslov);
           	    cell.setBorder(Rectangle.NO_BORDER);
           	    datatable.addCell(cell); 	    	        
			    document.add(datatable);
			    
			    // getTable2 splits the width 40 to 60 between the place-and-date box and the
			    // signature box.
			    datatable = getTable2();
			    datatable.setSpacingBefore(10F);
 	            cell = new PdfPCell(new Phrase("Mjesto i datum:",times_naslov_2));
	            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           	    cell.setVerticalAlignment(Element.ALIGN_CENTER);
           	    cell.setPaddingTop(leading_naslov);
           	    // Border 15 is the sum of TOP 1, BOTTOM 2, LEFT 4 and RIGHT 8, so the box is
           	    // closed on all four sides.
           	    cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        
			    
 	            // The two empty lines between the label and Potpis: leave vertical room for a
 	            // handwritten signature.
 	            cell = new PdfPCell(new Phrase("Korisnik usluge:"+"\n"+"\n"+"Potpis:",times_naslov_2));
	            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           	    cell.setVerticalAlignment(Element.ALIGN_CENTER);
           	    cell.setPaddingTop(leading_naslov);
           	    cell.setBorder(15);
           	    datatable.addCell(cell);
           	    document.add(datatable);


 	        	datatable = getTable1();
	        	datatable.setSpacingBefore(10F);
 	            cell = new PdfPCell(new Phrase("E: Potpis davatelja usluge:",times_naslov_2));
	            cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
           	    cell.setPaddingTop(leading_naslov);
           	    cell.setBorder(Rectangle.NO_BORDER);
           	    datatable.addCell(cell); 	    	        
			    document.add(datatable);

			    // The provider's signature table has no extra top padding, so its boxes are 6
			    // points lower than the user's above.
			    datatable = getTable2();
			    datatable.setSpacingBefore(0F);
 	            cell = new PdfPCell(new Phrase("Mjesto i datum:",times_naslov_2));
	            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           	    cell.setVerticalAlignment(Element.ALIGN_CENTER);
           	    cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        
			    
 	            cell = new PdfPCell(new Phrase("Davatelj usluge:"+"\n"+"\n"+"Potpis:",times_naslov_2));
	            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           	    cell.setVerticalAlignment(Element.ALIGN_CENTER);
           	    cell.setBorder(15);
           	    datatable.addCell(cell);
           	    document.add(datatable);				        
        	}     
		    catch(Exception e) {	    
	      		e.printStackTrace();
	 		}	    
    }    

	/**
	 * Writes the price annex used when w_opcina1 is 1, on a new page. It has the logo and sender
	 * block, a title, an explanatory paragraph, and three five-column price tables: households,
	 * businesses outside accommodation and food service, and businesses inside it. All figures are
	 * fixed strings, neither looked up nor computed, so a price change means editing each
	 * dependent cell. It ends with a blank reverse page, and exceptions are only printed.
	 */
	private void pisi_izvadak_iz_cjenika() throws BMException  {
        try {
  		   	  BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
  		   	  BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
  	          Font times8b = new Font(wtimesb, 10 , Font.BOLD );	 
  	          Font times7 = new Font(wtimes, 7 , Font.NORMAL);	
  	          Font times_naslov_1 = new Font(wtimesb, 10 , Font.BOLD );
  	          Font times_tekst = new Font(wtimes, 9.75F , Font.NORMAL );	          
    	      PdfContentByte cb = writer.getDirectContent();

      	     // After annex 1 and Report0's newPage, the current page is empty, so this newPage is
      	     // ignored and the annex uses that page.
      	     document.newPage();

			 float a=100;//sirina
           	 float b=50;//visina
           	 float x=25;
           	 float y=790;

			  Image jpeg = Image.getInstance(this.getClass().getResource("/hr/obradex/fu/fu09p01/logoU1_shaded.jpg"));
			  jpeg.scaleToFit(a, b);
			  jpeg.setAbsolutePosition(x, y);
			  document.add(jpeg);
			  
		      PdfPTable  ptablex=getTableXY();
	          ptablex.setTotalWidth(250);
	          PdfPCell   pcellx=null;
	             pcellx = new PdfPCell(new Phrase("Primjer Servis d.o.o."+"\n"
	                  + "Primjerna ulica 1, 10 000 Grad"+"\n"
				      + "T: 000/000-000"+"\n"
				      + "F: 000/000-001"+"\n"
				      + "mail: kucanstva@primjer.example"
				      ,times7
	                              )
	                                      );
	             pcellx.setHorizontalAlignment(Element.ALIGN_RIGHT);
	             pcellx.setBorder(Rectangle.NO_BORDER);
	             ptablex.addCell(pcellx);
	             ptablex.writeSelectedRows(0,-1,320 ,820, cb);
	             
	             			  
	        	 PdfPCell cell = null;
	    	     PdfPTable datatable = null;
	        	datatable = getTable1();
	        	datatable.setSpacingBefore(5F);
		        float leading_naslov=6F;
 	            cell = new PdfPCell(new Phrase("",times8b));
    	        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
           	    cell.setPaddingTop(leading_naslov);
           	    cell.setBorder(Rectangle.NO_BORDER);
           	    datatable.addCell(cell); 	
		        
      			document.add(datatable);
      			
 	        	datatable = getTable1();
 	            datatable.setSpacingBefore(30F);
 	            // The heading starts 30 points below the spacer, the same layout as annex 1, so
 	            // the logo and sender block stay clear.
 	            cell = new PdfPCell(new Phrase("PRILOG 2: IZVADAK IZ CIJENIKA JAVNE USLUGE ZA ODVOZ U PRIJELAZNOM RAZDOBLJU",times_naslov_1));
    	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           	    cell.setPaddingTop(leading_naslov);
           	    cell.setBorder(Rectangle.NO_BORDER);
           	    datatable.addCell(cell); 	    	        
			    document.add(datatable);

 	        	datatable = getTable1();
	        	datatable.setSpacingBefore(0F);
 	            // The paragraph states the fixed basis of 4 collections per month, which is what
 	            // the C column in the tables below refers to.
 	            cell = new PdfPCell(new Phrase("U prijelaznom razdoblju do uvođenja sustava za digitalno praćenje broj pražnjenja u obračunskom razdoblju primjenjuje se broj minimalnih planiranih primopredaja u obračunskom razdoblju prema Planu primopredaje po pojedinim naseljima kojeg donosi davatelj usluge, što u konačnici znači 4 odvoza u obračunskom razdoblju 1 mjeseca. ",times_tekst));
    	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           	    cell.setPaddingTop(leading_naslov);
           	    cell.setBorder(Rectangle.NO_BORDER);
           	    datatable.addCell(cell); 	    	        
			    document.add(datatable);			    
			    
 	        	datatable = getTable1();
 	        	datatable.setSpacingBefore(30F);
 	            cell = new PdfPCell(new Phrase("Iznos cijene javne usluge za 4 odvoza u obračunskom razdoblju za fizičke osobe (kućanstva): ",times_tekst));
    	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           	    cell.setPaddingTop(leading_naslov);
           	    cell.setBorder(Rectangle.NO_BORDER);
           	    datatable.addCell(cell); 	    	        
			    document.add(datatable);

			    // The first five cells form the grey header row. After it, every five cells make
			    // one volume row: label, CMJU per month, C for 4 collections, total without VAT,
			    // and total with 13 percent VAT.
			    datatable = getTable5();
			    datatable.setSpacingBefore(15F);
 	            cell = new PdfPCell(new Phrase("zaduženi obračunski volumen",times_tekst));
 	            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
 	            cell.setGrayFill(0.8F);
           	    datatable.addCell(cell);

 	            cell = new PdfPCell(new Phrase("CMJU/mjesec",times_tekst));
 	            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
 	            cell.setGrayFill(0.8F);
           	    datatable.addCell(cell);

 	            cell = new PdfPCell(new Phrase("C za 4 odvoza/mjesec",times_tekst));
 	            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
 	            cell.setGrayFill(0.8F);
           	    datatable.addCell(cell);

            	cell = new PdfPCell(new Phrase("Ukupno bez PDV (kn)",times_tekst));
            	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            	cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
 	            cell.setGrayFill(0.8F);
           	    datatable.addCell(cell); 	    	        

            	cell = new PdfPCell(new Phrase("Ukupno s 13% PDV (kn)",times_tekst));
            	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            	cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
 	            cell.setGrayFill(0.8F);
           	    datatable.addCell(cell); 	    	        

  	            cell = new PdfPCell(new Phrase("obračunski volumen 60 l",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

  	            // In the 60 l row, 24,61 plus 26,32 is 50,93, and 50,93 times 1.13 is 57,5509,
  	            // shown as 57,55. The text totals have to be kept in step with these cells by
  	            // hand.
  	            cell = new PdfPCell(new Phrase("24,61",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

  	            cell = new PdfPCell(new Phrase("26,32",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

  	            cell = new PdfPCell(new Phrase("50,93",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

  	            cell = new PdfPCell(new Phrase("57,55",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

   	            cell = new PdfPCell(new Phrase("obračunski volumen 120 l",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

 	            // The 120 l row follows the same pattern: 48,48 plus 52,60 is 101,08, and 101,08
 	            // times 1.13 is 114,2204, shown as 114,22.
 	            cell = new PdfPCell(new Phrase("48,48",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

  	            cell = new PdfPCell(new Phrase("52,60",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

  	            cell = new PdfPCell(new Phrase("101,08",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

  	            cell = new PdfPCell(new Phrase("114,22",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("obračunski volumen 240 l",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("95,50",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("105,20",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("200,70",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("226,79",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("obračunski volumen 360 l",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("141,82",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("157,84",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("299,66",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("338,62",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("obračunski volumen 770 l",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("300,31",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("337,60",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("637,91",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("720,84",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("obračunski volumen 1100 l",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("424,73",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("482,24",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("906,97",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("1024,88",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        
              	    
 	            document.add(datatable);
 	           
 	        	datatable = getTable1();
 	            datatable.setSpacingBefore(30F);
 	            cell = new PdfPCell(new Phrase("Iznos cijene javne usluge za 4 odvoza u obračunskom razdoblju za gospodarske subjekte koji ne spadaju u kategoriju djelatnosti pružanja smještaja te pripreme i usluživanja hrane (redovni program odvoza): ",times_tekst));
    	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           	    cell.setPaddingTop(leading_naslov);
           	    cell.setBorder(Rectangle.NO_BORDER);
           	    datatable.addCell(cell); 	    	        
			    document.add(datatable);
 	           
			    // This table repeats the household figures cell for cell. Editing one table's
			    // prices does not change the other.
			    datatable = getTable5();
			    datatable.setSpacingBefore(15F);
 	            cell = new PdfPCell(new Phrase("zaduženi obračunski volumen",times_tekst));
 	            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
 	            cell.setGrayFill(0.8F);
           	    datatable.addCell(cell);

 	            cell = new PdfPCell(new Phrase("CMJU/mjesec",times_tekst));
 	            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
 	            cell.setGrayFill(0.8F);
           	    datatable.addCell(cell);

 	            cell = new PdfPCell(new Phrase("C za 4 odvoza/mjesec",times_tekst));
 	            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
 	            cell.setGrayFill(0.8F);
           	    datatable.addCell(cell);

            	cell = new PdfPCell(new Phrase("Ukupno bez PDV (kn)",times_tekst));
            	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            	cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
 	            cell.setGrayFill(0.8F);
           	    datatable.addCell(cell); 	    	        

            	cell = new PdfPCell(new Phrase("Ukupno s 13% PDV (kn)",times_tekst));
            	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            	cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
 	            cell.setGrayFill(0.8F);
           	    datatable.addCell(cell); 	    	        

  	            cell = new PdfPCell(new Phrase("obračunski volumen 60 l",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

  	            cell = new PdfPCell(new Phrase("24,61",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

  	            cell = new PdfPCell(new Phrase("26,32",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

  	            cell = new PdfPCell(new Phrase("50,93",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

  	            cell = new PdfPCell(new Phrase("57,55",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

   	            cell = new PdfPCell(new Phrase("obračunski volumen 120 l",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

 	            cell = new PdfPCell(new Phrase("48,48",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

  	            cell = new PdfPCell(new Phrase("52,60",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

  	            cell = new PdfPCell(new Phrase("101,08",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

  	            cell = new PdfPCell(new Phrase("114,22",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("obračunski volumen 240 l",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("95,50",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("105,20",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("200,70",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("226,79",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("obračunski volumen 360 l",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("141,82",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("157,84",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("299,66",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("338,62",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("obračunski volumen 770 l",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("300,31",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("337,60",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("637,91",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("720,84",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("obračunski volumen 1100 l",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("424,73",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("482,24",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("906,97",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("1024,88",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        
              	    
 	            document.add(datatable);
 	            
  	        	datatable = getTable1();
 	            datatable.setSpacingBefore(30F);
 	            // This table has no 60 l row, so its first data row is 120 l. Its CMJU values
 	            // differ from the other two tables, while its C column repeats theirs.
 	            cell = new PdfPCell(new Phrase("Iznos cijene javne usluge za 4 odvoza za gospodarske subjekte koji spadaju u kategoriju djelatnosti pružanja smještaja te pripreme i usluživanja hrane (redovni program odvoza): ",times_tekst));
    	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           	    cell.setPaddingTop(leading_naslov);
           	    cell.setBorder(Rectangle.NO_BORDER);
           	    datatable.addCell(cell); 	    	        
			    document.add(datatable);
 	           
			    datatable = getTable5();
			    datatable.setSpacingBefore(15F);
 	            cell = new PdfPCell(new Phrase("zaduženi obračunski volumen",times_tekst));
 	            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
 	            cell.setGrayFill(0.8F);
           	    datatable.addCell(cell);

 	            cell = new PdfPCell(new Phrase("CMJU/mjesec",times_tekst));
 	            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
 	            cell.setGrayFill(0.8F);
           	    datatable.addCell(cell);

 	            cell = new PdfPCell(new Phrase("C za 4 odvoza/mjesec",times_tekst));
 	            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
 	            cell.setGrayFill(0.8F);
           	    datatable.addCell(cell);

            	cell = new PdfPCell(new Phrase("Ukupno bez PDV (kn)",times_tekst));
            	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            	cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
 	            cell.setGrayFill(0.8F);
           	    datatable.addCell(cell); 	    	        

            	cell = new PdfPCell(new Phrase("Ukupno s 13% PDV (kn)",times_tekst));
            	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            	cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
 	            cell.setGrayFill(0.8F);
           	    datatable.addCell(cell);
           	    
  	            cell = new PdfPCell(new Phrase("obračunski volumen 120 l",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

  	            // 72,72 plus 52,60 is 125,32, and 125,32 times 1.13 is 141,6116, shown as 141,61.
  	            cell = new PdfPCell(new Phrase("72,72",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

  	            cell = new PdfPCell(new Phrase("52,60",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

  	            cell = new PdfPCell(new Phrase("125,32",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

  	            cell = new PdfPCell(new Phrase("141,61",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("obračunski volumen 240 l",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("143,26",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("105,20",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("248,46",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("280,76",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("obračunski volumen 360 l",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("212,74",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("157,84",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("370,58",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("418,76",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("obračunski volumen 770 l",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("450,47",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("337,60",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("788,07",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("890,52",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("obračunski volumen 1100 l",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("637,09",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("482,24",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("1119,33",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("1264,84",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        
              	    
 	            document.add(datatable);

  				 // The same blank-reverse-page sequence as the letter: newPage, a one-space cell
  				 // to make the page non-empty, then newPage again.
  				 document.newPage();
  				 
		      ptablex=getTableXY();
	          ptablex.setTotalWidth(250);
	          pcellx=null;
	          
	             pcellx = new PdfPCell(new Phrase(" ",times_tekst));
	             pcellx.setHorizontalAlignment(Element.ALIGN_LEFT);
	             pcellx.setBorder(Rectangle.NO_BORDER);
	             ptablex.addCell(pcellx);
	             ptablex.writeSelectedRows(0,-1,45 ,96, cb);  				   				 
	             document.newPage();
            
       	 } 
	        catch(Exception e) {	    
	      		e.printStackTrace();
	 		}	    		    	
	}
    
    /**
     * One full-width column. Every paragraph of the letter and the annexes is a separate one-cell
     * table, so its spacingBefore sets the gap above that paragraph.
     */
    private PdfPTable getTable1() throws BadElementException, DocumentException{
		PdfPTable datatable=new PdfPTable(1);
  			float [] headerwidths={100};
  			datatable.setWidths(headerwidths);
  			datatable.setWidthPercentage(100);
    		return datatable;
	}

    /**
     * Two full-width columns at 40 and 60 percent, for the place-and-date and signature boxes in
     * annex 1.
     */
    private PdfPTable getTable2() throws BadElementException, DocumentException{
		PdfPTable datatable=new PdfPTable(2);
			float [] headerwidths={40, 60};
			datatable.setWidths(headerwidths);
			datatable.setWidthPercentage(100);
  			return datatable;
	}
    
    /**
     * Five full-width columns in the ratio 25, 19, 19, 19, 19 (total 101, treated as relative):
     * one label column and four money columns.
     */
    private PdfPTable getTable5() throws BadElementException, DocumentException{
		PdfPTable datatable=new PdfPTable(5);
			float [] headerwidths={25,19,19,19,19};
			datatable.setWidths(headerwidths);
			datatable.setWidthPercentage(100);
  			return datatable;
	}
    
/**
 * Same page layout, headings and row structure as pisi_izvadak_iz_cjenika, used when w_opcina1 is
 * not 1. Its CMJU column equals the other variant's, while its C column and totals are lower; for
 * 60 l, C is 21,20 instead of 26,32. As there, every figure is a fixed string.
 */
private void pisi_izvadak_iz_cjenika_porec() throws BMException {
        try {
  		   	  BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
  		   	  BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
  	          Font times8b = new Font(wtimesb, 10 , Font.BOLD );	 
  	          Font times7 = new Font(wtimes, 7 , Font.NORMAL);	
  	          Font times_naslov_1 = new Font(wtimesb, 10 , Font.BOLD );
  	          Font times_tekst = new Font(wtimes, 9.75F , Font.NORMAL );	          
    	      PdfContentByte cb = writer.getDirectContent();

      	     document.newPage();

			 float a=100;//sirina
           	 float b=50;//visina
           	 float x=25;
           	 float y=790;

			  Image jpeg = Image.getInstance(this.getClass().getResource("/hr/obradex/fu/fu09p01/logoU1_shaded.jpg"));
			  jpeg.scaleToFit(a, b);
			  jpeg.setAbsolutePosition(x, y);
			  
			  document.add(jpeg);
			  
		      PdfPTable  ptablex=getTableXY();
	          ptablex.setTotalWidth(250);
	          PdfPCell   pcellx=null;
	              pcellx = new PdfPCell(new Phrase("Primjer Servis d.o.o."+"\n"
	                  + "Primjerna ulica 1, 10 000 Grad"+"\n"
				      + "T: 000/000-000"+"\n"
				      + "F: 000/000-001"+"\n"
				      + "mail: kucanstva@primjer.example"
				      ,times7
	                              )
	                                      );
	             pcellx.setHorizontalAlignment(Element.ALIGN_RIGHT);
	             pcellx.setBorder(Rectangle.NO_BORDER);
	             ptablex.addCell(pcellx);
	             ptablex.writeSelectedRows(0,-1,320 ,820, cb);
	             
	             			  
	        	 PdfPCell cell = null;
	    	     PdfPTable datatable = null;
	        	datatable = getTable1();
	        	datatable.setSpacingBefore(5F);
		        float leading_naslov=6F;
 	            cell = new PdfPCell(new Phrase("",times8b));
    	        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
           	    cell.setPaddingTop(leading_naslov);
           	    cell.setBorder(Rectangle.NO_BORDER);
           	    datatable.addCell(cell); 	
		        
      			document.add(datatable);
      			
 	            datatable = getTable1();
 	            datatable.setSpacingBefore(30F);
 	            cell = new PdfPCell(new Phrase("PRILOG 2: IZVADAK IZ CIJENIKA JAVNE USLUGE ZA ODVOZ U PRIJELAZNOM RAZDOBLJU",times_naslov_1));
    	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           	    cell.setPaddingTop(leading_naslov);
           	    cell.setBorder(Rectangle.NO_BORDER);
           	    datatable.addCell(cell); 	    	        
			    document.add(datatable);

			    datatable = getTable1();
			    datatable.setSpacingBefore(0F);
 	            cell = new PdfPCell(new Phrase("U prijelaznom razdoblju do uvođenja sustava za digitalno praćenje broj pražnjenja u obračunskom razdoblju primjenjuje se broj minimalnih planiranih primopredaja u obračunskom razdoblju prema Planu primopredaje po pojedinim naseljima kojeg donosi davatelj usluge, što u konačnici znači 4 odvoza u obračunskom razdoblju 1 mjeseca. ",times_tekst));
    	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           	    cell.setPaddingTop(leading_naslov);
           	    cell.setBorder(Rectangle.NO_BORDER);
           	    datatable.addCell(cell); 	    	        
			    document.add(datatable);			    
			    
			    datatable = getTable1();
			    datatable.setSpacingBefore(30F);
 	            cell = new PdfPCell(new Phrase("Iznos cijene javne usluge za 4 odvoza u obračunskom razdoblju za fizičke osobe (kućanstva): ",times_tekst));
    	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           	    cell.setPaddingTop(leading_naslov);
           	    cell.setBorder(Rectangle.NO_BORDER);
           	    datatable.addCell(cell); 	    	        
			    document.add(datatable);

			    datatable = getTable5();
			    datatable.setSpacingBefore(15F);
 	            cell = new PdfPCell(new Phrase("zaduženi obračunski volumen",times_tekst));
 	            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
 	            cell.setGrayFill(0.8F);
           	    datatable.addCell(cell);

 	            cell = new PdfPCell(new Phrase("CMJU/mjesec",times_tekst));
 	            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
 	            cell.setGrayFill(0.8F);
           	    datatable.addCell(cell);

 	            cell = new PdfPCell(new Phrase("C za 4 odvoza/mjesec",times_tekst));
 	            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
 	            cell.setGrayFill(0.8F);
           	    datatable.addCell(cell);

            	cell = new PdfPCell(new Phrase("Ukupno bez PDV (kn)",times_tekst));
            	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            	cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
 	            cell.setGrayFill(0.8F);
           	    datatable.addCell(cell); 	    	        

            	cell = new PdfPCell(new Phrase("Ukupno s 13% PDV (kn)",times_tekst));
            	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            	cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
 	            cell.setGrayFill(0.8F);
           	    datatable.addCell(cell); 	    	        

  	            cell = new PdfPCell(new Phrase("obračunski volumen 60 l",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

  	            cell = new PdfPCell(new Phrase("24,61",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

  	            // In the 60 l row, 24,61 plus 21,20 is 45,81, and 45,81 times 1.13 is 51,7653,
  	            // shown as 51,77.
  	            cell = new PdfPCell(new Phrase("21,20",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

  	            cell = new PdfPCell(new Phrase("45,81",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

  	            cell = new PdfPCell(new Phrase("51,77",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

   	            cell = new PdfPCell(new Phrase("obračunski volumen 120 l",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

 	            cell = new PdfPCell(new Phrase("48,48",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

  	            cell = new PdfPCell(new Phrase("42,40",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

  	            cell = new PdfPCell(new Phrase("90,88",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

  	            cell = new PdfPCell(new Phrase("102,70",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("obračunski volumen 240 l",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("95,50",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("84,80",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("180,31",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("203,75",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("obračunski volumen 360 l",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("141,82",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("127,21",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("269,03",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("304,00",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("obračunski volumen 770 l",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("300,31",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("272,08",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("572,39",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("646,80",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("obračunski volumen 1100 l",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("424,73",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("388,68",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("813,41",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("919,16",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        
              	    
 	            document.add(datatable);
 	           
 	        	datatable = getTable1();
 	            datatable.setSpacingBefore(30F);
 	            cell = new PdfPCell(new Phrase("Iznos cijene javne usluge za 4 odvoza u obračunskom razdoblju za gospodarske subjekte koji ne spadaju u kategoriju djelatnosti pružanja smještaja te pripreme i usluživanja hrane (redovni program odvoza): ",times_tekst));
    	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           	    cell.setPaddingTop(leading_naslov);
           	    cell.setBorder(Rectangle.NO_BORDER);
           	    datatable.addCell(cell); 	    	        
			    document.add(datatable);
 	           
			    datatable = getTable5();
			    datatable.setSpacingBefore(15F);
 	            cell = new PdfPCell(new Phrase("zaduženi obračunski volumen",times_tekst));
 	            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
 	            cell.setGrayFill(0.8F);
           	    datatable.addCell(cell);

 	            cell = new PdfPCell(new Phrase("CMJU/mjesec",times_tekst));
 	            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
 	            cell.setGrayFill(0.8F);
           	    datatable.addCell(cell);

 	            cell = new PdfPCell(new Phrase("C za 4 odvoza/mjesec",times_tekst));
 	            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
 	            cell.setGrayFill(0.8F);
           	    datatable.addCell(cell);

            	cell = new PdfPCell(new Phrase("Ukupno bez PDV (kn)",times_tekst));
            	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            	cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
 	            cell.setGrayFill(0.8F);
           	    datatable.addCell(cell); 	    	        

            	cell = new PdfPCell(new Phrase("Ukupno s 13% PDV (kn)",times_tekst));
            	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            	cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
 	            cell.setGrayFill(0.8F);
           	    datatable.addCell(cell);
           	    
  	            cell = new PdfPCell(new Phrase("obračunski volumen 60 l",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

  	            cell = new PdfPCell(new Phrase("24,61",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

  	            cell = new PdfPCell(new Phrase("21,20",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

  	            cell = new PdfPCell(new Phrase("45,81",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

  	            cell = new PdfPCell(new Phrase("51,77",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

   	            cell = new PdfPCell(new Phrase("obračunski volumen 120 l",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

 	            cell = new PdfPCell(new Phrase("48,48",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

  	            cell = new PdfPCell(new Phrase("42,40",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

  	            cell = new PdfPCell(new Phrase("90,88",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

  	            cell = new PdfPCell(new Phrase("102,70",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("obračunski volumen 240 l",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("95,50",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("84,80",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("180,31",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("203,75",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("obračunski volumen 360 l",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("141,82",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("127,21",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("269,03",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("304,00",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("obračunski volumen 770 l",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("300,31",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("272,08",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("572,39",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("646,80",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("obračunski volumen 1100 l",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("424,73",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("388,68",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("813,41",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("919,16",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        
              	    
 	            document.add(datatable);
 	            
  	        	datatable = getTable1();
 	            datatable.setSpacingBefore(30F);
 	            // As in the other variant, this last table starts at 120 l and keeps the higher
 	            // CMJU values together with this variant's C column.
 	            cell = new PdfPCell(new Phrase("Iznos cijene javne usluge za 4 odvoza za gospodarske subjekte koji spadaju u kategoriju djelatnosti pružanja smještaja te pripreme i usluživanja hrane (redovni program odvoza): ",times_tekst));
    	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           	    cell.setPaddingTop(leading_naslov);
           	    cell.setBorder(Rectangle.NO_BORDER);
           	    datatable.addCell(cell); 	    	        
			    document.add(datatable);
 	           
			    datatable = getTable5();
			    datatable.setSpacingBefore(15F);
 	            cell = new PdfPCell(new Phrase("zaduženi obračunski volumen",times_tekst));
 	            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
 	            cell.setGrayFill(0.8F);
           	    datatable.addCell(cell);

 	            cell = new PdfPCell(new Phrase("CMJU/mjesec",times_tekst));
 	            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
 	            cell.setGrayFill(0.8F);
           	    datatable.addCell(cell);

 	            cell = new PdfPCell(new Phrase("C za 4 odvoza/mjesec",times_tekst));
 	            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
 	            cell.setGrayFill(0.8F);
           	    datatable.addCell(cell);

            	cell = new PdfPCell(new Phrase("Ukupno bez PDV (kn)",times_tekst));
            	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            	cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
 	            cell.setGrayFill(0.8F);
           	    datatable.addCell(cell); 	    	        

            	cell = new PdfPCell(new Phrase("Ukupno s 13% PDV (kn)",times_tekst));
            	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            	cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
 	            cell.setGrayFill(0.8F);
           	    datatable.addCell(cell);
           	    
  	            cell = new PdfPCell(new Phrase("obračunski volumen 120 l",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

  	            // 72,72 plus 42,40 is 115,12, and 115,12 times 1.13 is 130,0856, shown as 130,09.
  	            cell = new PdfPCell(new Phrase("72,72",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

  	            cell = new PdfPCell(new Phrase("42,40",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

  	            cell = new PdfPCell(new Phrase("115,12",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

  	            cell = new PdfPCell(new Phrase("130,09",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("obračunski volumen 240 l",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("143,26",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("84,80",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("228,06",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("257,71",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("obračunski volumen 360 l",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("212,74",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("127,21",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("339,94",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

    	        cell = new PdfPCell(new Phrase("384,13",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("obračunski volumen 770 l",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("450,47",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("272,08",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("722,55",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("816,48",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("obračunski volumen 1100 l",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("637,09",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("388,68",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("1.025,78",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        

			    cell = new PdfPCell(new Phrase("1.159,13",times_tekst));
           	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	        cell.setPaddingTop(leading_naslov);
     	        cell.setBorder(15);
           	    datatable.addCell(cell); 	    	        
              	    
 	            document.add(datatable);

  				 // The annex ends with a blank reverse page. The next pass's letter then starts on
  				 // the empty page left by the final newPage.
  				 document.newPage();
  				 
		      ptablex=getTableXY();
	          ptablex.setTotalWidth(250);
	          pcellx=null;
	          
	             pcellx = new PdfPCell(new Phrase(" ",times_tekst));
	             pcellx.setHorizontalAlignment(Element.ALIGN_LEFT);
	             pcellx.setBorder(Rectangle.NO_BORDER);
	             ptablex.addCell(pcellx);
	             ptablex.writeSelectedRows(0,-1,45 ,96, cb);  				   				 
	             document.newPage();
            
       	 } 
	        catch(Exception e) {	    
	      		e.printStackTrace();
	 		}	    		    	
	}

//*******************************************************************//   	
    	    public static void main(String[] args) {
    	       // Entry point. Creating the instance runs the whole report, because all the work
    	       // happens in the constructor.
    	       try {
    	            Fu09p01_1 m = new Fu09p01_1(args);
    	            try {
    	            	m.wait();
    	            } catch (Exception e) {
					}
    	       }  catch(BMException e)  {
		          e.printStackTrace();
		          // A BMException from the run is printed and shown to the user through
		          // Fun.ErrDialog, with no parent window.
		          Fun.ErrDialog(null,e.getLocalizedMessage());
		       }

    	    }
//*******************************************************************//   	
}
