/*
 * Builds a landscape A4 PDF listing rows of tobjekt joined to tpartner, each with earlier,
 * proposed and declared volumes and two invoice sums, then hands the file path to Fun.run. The
 * constructor reads settings from IniXml and ten command-line arguments, creates a unique temp
 * PDF, registers the page-event helper, and calls Report0 between document.open and
 * document.close. Report0 opens the JDBC connection into con and prepares stmt_read for
 * citaj_racun. It then adds one ten-column table per row, using writer_fitsPage and PageHead to
 * start each new page with a header. main only creates the object and reports a BMException in a
 * dialog.
 */
package hr.obradex.fu.fu09p01;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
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
import java.text.DecimalFormat;

/**
 * Pregled izjava i racuna.
 * 
 */
public class Fu09p13_1 {

    /**
     * document and writer are created in the constructor and used by Report0, PageHead and
     * writer_fitsPage, so those methods may run only after document.open.
     */
    Document document = null;
    PdfWriter writer;
    String databaseDirectory = "";	
    /**
     * Starts as pdfDirectory + name + ".pdf" and is replaced by the temp file's canonical path
     * when that file can be created.
     */
    String sNameOfPdf = "";	
	  String acrobatpath = "";	
  String pdfDirectory = "";
  String dbDriver = "";
  String dbUrl = ""; 
  String dbUser = "";
  String dbPassword = "";
  String logoFile = "";
  String logoX = "";
  String logoY = "";
  String logoposX = "";
  String logoposY = "";
  String logoposXr = "";
  String logoposYr = "";
  String logoOfset = "";
  String fontpath = "";
  String fontpathb = "";
  float F_logoOfset = 0;
  /**
   * con is opened in Report0 and closed by the constructor; stmt_read is prepared once in Report0
   * and reused by every citaj_racun call.
   */
  Connection con;
  PreparedStatement stmt_read = null;

  String naziv_liste  = "Pregled izjava i racuna";
 
  String w_poduzece = "0";
  String w_nivo     = "0";
  String w_skladiste= "0";
  String w_trgovina = "0";
  String w_godina   = "0";
  String w_status   = "0";
  String w_operater = "0";
  String w_datumod  = "";
  String w_datumdo  = "";

  String stdateFormat = "dd.MM.yyyy";
  String dateFormat   = "dd/MM/yyyy";
  
  int w_godina_1 = 0; 
  int w_godina_2 = 0; 
  int tip = 0;

  String where_uvjet = "";
  
 
  PreparedStatement  stmt      = null;
  /**
   * Inclusive bounds bound to the two ? of the main query; these defaults are replaced by args[7]
   * and args[8].
   */
  int                w_sifpart_od = 1;
  int                w_sifpart_do = 999999;
  int                w_opcina = 348;
	
	@SuppressWarnings({ "resource", "unused" })
	public Fu09p13_1(String args[])  throws BMException { 

      try {
   		  IniXml.IniXml();
	    }
   	 catch (Exception ep) {
   		  ep.printStackTrace();
	    }
		
	   databaseDirectory   = (String) IniXml.opcije.get("databaseDirectory","N/A"); 
	   pdfDirectory        = (String) IniXml.opcije.get("pdfDirectory","N/A"); 
	   acrobatpath         = (String) IniXml.opcije.get("acrobatpath","N/A"); 
	 
     dbDriver            = (String) IniXml.opcije.get("dbDriver","N/A"); 
      dbUrl               = (String) IniXml.opcije.get("dbUrl","N/A"); 
     dbUser              = (String) IniXml.opcije.get("dbUser","N/A"); 
     dbPassword          = (String) IniXml.opcije.get("dbPassword","N/A"); 
     
     dateFormat          = (String) IniXml.opcije.get("dateFormat","dd/MM/yyyy"); 
     
     // The concatenation adds no separator, so pdfDirectory must end with one for this name to
     // land inside the directory.
     sNameOfPdf =   pdfDirectory +  naziv_liste + ".pdf";

     
     // Input argumenti
   	 w_poduzece       = args[0]; 
   	 w_nivo           = args[1]; 
   	 w_skladiste      = args[2]; 
   	 w_trgovina       = args[3]; 
   	 w_godina         = args[4];
   	 w_status         = args[5];
   	 w_operater       = args[6];
   	 w_sifpart_od     = Integer.parseInt(args[7]);;
   	 w_sifpart_do     = Integer.parseInt(args[8]);;
   	 w_opcina         = Integer.parseInt(args[9]);

  
    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_liste);
    try {
	      // createTempFile puts a unique part between prefix and suffix, so repeated runs do not
	      // overwrite an earlier listing; if it fails, the name set above is kept.
	      pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
	      sNameOfPdf = pdffile1.getCanonicalPath();
	  }   
	    catch (Exception sqle) {
   	   sqle.printStackTrace();
   	   System.out.println(sqle.getMessage());
	  }

	  
	  logoFile    = (String) IniXml.opcije.get("logoFile","N/A"); 
    logoX       = (String) IniXml.opcije.get("logoX","N/A"); 
    logoY       = (String) IniXml.opcije.get("logoY","N/A"); 
    logoposX    = (String) IniXml.opcije.get("logoposX","N/A"); 
    logoposY    = (String) IniXml.opcije.get("logoposY","N/A"); 
    logoposXr   = (String) IniXml.opcije.get("logoposXr","N/A"); 
    logoposYr   = (String) IniXml.opcije.get("logoposYr","N/A"); 
    logoOfset   = (String) IniXml.opcije.get("logoOfset","N/A"); 
	  fontpath    = "/hr/obradex/fu/fu09p01/Gotham SK Book.otf";
	  fontpathb   = (String) IniXml.opcije.get("fontpathkb","N/A");
	  // logoOfset must hold a number: parseFloat throws NumberFormatException on the "N/A"
	  // default, and this line is outside any try.
	  F_logoOfset = Float.parseFloat(logoOfset);
	  try {

	      // A4 rotated is landscape, 842 by 595 points; with 26-point side margins the tables get
	      // 790 points of width.
	      document = new Document( PageSize.A4.rotate(), 26, 26, 25, 25 );
	    	writer = PdfWriter.getInstance( document, new FileOutputStream( sNameOfPdf ));
	
	  	  MyPageEventsA4fu09 events = new MyPageEventsA4fu09();
	  	  // Registered before document.open so that onOpenDocument sets the font, content byte and
	  	  // template before the first onEndPage.
	  	  writer.setPageEvent(events);
	
	  	  document.addAuthor("Primjer Soft d.o.o.");
	      document.addCreator("Fu.java ver. 1.00");
	      document.addSubject(Fun.Convert("Pregled izjava i računa"));
	
	      document.open();

	      Report0();
	
	      document.close();
	      
	      try {
		        // con was opened inside Report0 and is closed only after document.close, once
		        // every row has been read.
		        con.close();  
		    }    
		    catch (Exception sqle) {
		    	 sqle.printStackTrace();
		    	 System.out.println(sqle.getMessage());
		    }
			
	      String ppp[] = { sNameOfPdf };
	      Fun.run(ppp);

    }
    catch(BMException ep) {
        // Only the message is carried over; the original stack trace is dropped. Other exceptions
        // are printed and the constructor returns normally. The rethrow skips the close above,
        // so Report0's own connection is closed here.
        try { if (con != null) con.close(); } catch (Exception e1) { e1.printStackTrace(); }
        throw new BMException(ep.getMessage()); 
    }
    catch(Exception e) {
   		 // Any other exception, for example an IOException from FileOutputStream, is printed and
   		 // the constructor returns without calling Fun.run.
   		 e.printStackTrace();
    }
	}


  // Default za A4
  public static class MyPageEventsA4fu09 extends PdfPageEventHelper  {

  	/**
  	 * Set in onOpenDocument; if font creation fails, the exceptions are swallowed and cb stays
  	 * null, so onEndPage would throw.
  	 */
  	PdfContentByte cb;
    PdfTemplate    template;
    BaseFont bf = null;

  	@SuppressWarnings("static-access")
	public void onOpenDocument(PdfWriter writer, Document document) {
    	   try {
    	    	 // Helvetica is a built-in font, used unembedded (last argument false) with CP1252
    	    	 // encoding.
    	    	 bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
             cb = writer.getDirectContent();
             // The 50-by-50 template is written into at close time, once the page count is known.
             template = cb.createTemplate(50, 50);
           }
    	   catch(DocumentException de) {
           
    	   }
           catch(IOException de) {
           
    	   }
    	}


      @SuppressWarnings("static-access")
      public void onEndPage(PdfWriter writer, Document document) {
         // Writes two text runs on every page: a 4-point one centred at x 24, y 14 and an 8-point
         // one right-aligned at x 570, y 18; both strings are empty.
         cb.beginText();

        String potpis = "";
    	cb.setFontAndSize(bf, 4);
    	cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24 , 14, 0); // dole
	    

        String text = "";
        cb.setFontAndSize(bf, 8);

 	    cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 570, 18, 0);
    	    

      	   cb.endText();

      
      }


  	    public void onCloseDocument(PdfWriter writer, Document document) {

    	    template.beginText();
     		template.setFontAndSize(bf, 8);
            // At close the writer's page number is one past the last page, hence the minus one: a
            // three-page listing writes 3.
            template.showText(String.valueOf(writer.getPageNumber()-1 ));
            template.endText();
    	}

  }
  
  

  
  /**
   * Splits a volume greedily into the sizes in A, largest first, prints the split, and returns
   * false when a remainder under 60 is left. Trace for 1340: 1100 is taken, leaving 240; 770 and
   * 360 are too big; 240 equals the rest and ends the loop, printing 1100, 240. Input 90 takes 60,
   * leaves 30 and returns false. An input under 60 never enters the branch, so it returns true
   * with nothing stored.
   */
  private boolean  raspodijeli_kante(int inp0) {
	  
	  boolean result = true;
	  
	  int  inp = inp0;
	  
	 
	  int[] A  = new int[] {1100, 770, 360, 240, 120, 60};
    // Room for ten pieces; slots left at zero are skipped when printing.
    int[] kont = new int[10];
	    	
		int j = -1; // index u kont[]
			
	  for (int i=0; i< A.length; i++) {	
	
		    		
				if (A[i] <= inp) {
					
					if (A[i] == inp) { 
						j = j + 1;
						kont[j] = A[i];
						break;
					}
				 
		 		  else if (A[i] < inp) {
		 			  j = j + 1;
					    kont[j] = A[i];
					    inp = inp  -  A[i];	
					    
					    if ( inp == 0 ) break;
					    // ostatak jednak istoj kanti: ponovi istu velicinu
					    if ( A[i] == inp ) i = i - 1;
					  
		 		  }
				  
				  // Checked after each piece is taken: a remainder above zero but under the
				  // smallest size cannot be filled.
				  if (inp < A[5] ) {
					  System.out.print("\nERROR za volumen " + inp0 + " ostatak = " + inp);
					  result = false;
					  break;
				  }
					  
			  }
	    			
		    }
    	 
		 // Ispis rasporeda
		 System.out.println(" ");
         System.out.print("Volumen " + inp0 + " ===> ");
	     for (int i=0; i< kont.length; i++) {
	    	                         
	               if (kont[i] != 0) {
		               System.out.print(kont[i] + ", ");
	               }       	
	       }
	     
	     System.out.print(".");
         
	     return result;
	    	
	  
  }  
  

 
  
  /**
   * Reads every active object with a nonzero izjava_obrtnici, writes one 10-column row per object
   * with volumes, ratio and invoice totals, then writes a totals row. Errors are printed and
   * thrown on as BMException, so a partial PDF is not opened.
   */
  private void Report0() throws BMException {

      try {


        try  {
            String databaseDriverName = dbDriver;
            // Loads the driver class named by the dbDriver setting before DriverManager is asked
            // for a connection.
            Class.forName(databaseDriverName).newInstance();
            // If the connection fails, con stays null and prepareStatement below throws. The outer
            // catch then prints it and throws it on, so the report is not opened.
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
          }  
        catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
 
        
        String strsql = ""; // Select
     
        // kanta_sada multiplies each bin count by its size and sums them: two 120 bins and one
        // 1100 give 1340. Rows need ddo null, a nonzero izjava_obrtnici, tipcije within a range
        // compared as text, and sifpart within the two bound arguments. They come sorted by
        // sifpart, then brojobj.
        strsql = "select t1.sifpart, t1.brojobj, " 
                 + " (t1.kanta60 * 60 + t1.kanta120 * 120 + t1.kanta180 * 180 + t1.kanta240 * 240 + "
                 + "  t1.kanta360 * 360 + "
                 + "  t1.kanta550 * 550 + t1.kanta770 * 770 + t1.kanta1100 * 1100 + t1.kanta5500 * 5500) as kanta_sada,  "
                 + "  t1.volumen_prije   ,   t2.nazpart1        ,   t2.nazpart2        ,   t1.naziv           , " 
                 + "  t1.izjava_obrtnici ,   t1.kanta_prijedlog     "
                 + "  from tobjekt  t1,  "
                 + "          tpartner t2 "
                 + "  where t1.poduzece = 1 " 
                 + "   and t1.oj       = 1 "
                 + "   and ddo is null " 
                 + "   and izjava_obrtnici <> 0 " 
                 + "   and t1.tipcije  between '812' and '823' "
                 + "   and t1.poduzece = t2.poduzece " 
                 + "   and t1.sifpart  = t2.sifpart  " 
                 + "   and t1.sifpart  between ? and ? " 
                 + "  order by sifpart, brojobj " 
                 ;
       
       
         // Scroll-insensitive and read-only; the rows are only read forward with rs.next.
         stmt = con.prepareStatement(strsql
                 ,  ResultSet.TYPE_SCROLL_INSENSITIVE
                 ,  ResultSet.CONCUR_READ_ONLY);
         stmt.setInt(1, w_sifpart_od);
         stmt.setInt(2, w_sifpart_do);
         
         ResultSet rs = stmt.executeQuery();

         
         
         // Sums kolicina*cijena scaled by 1+porez2/100 for one object and the two broobr values
         // bound later, leaving out sifart 800.
         String sqlrn = "select sum(kolicina*cijena*(1+porez2/100))    "
        	           +"   from tracun "
        	           +"   where poduzece =   1  " 	
        	           +"      and oj       =   1  " 	
        	           +"      and godina   =   2018 " 
        	           +"      and sifpart  =   ?    " 	
        	           +"      and brojobj  =   ?    " 
        	           +"      and broobr   in (?,?) "
        	           +"      and sifart   <>  800  "
        	           ;
        
        // Prepared once here; citaj_racun only rebinds its four parameters for each row.
        stmt_read     = con.prepareStatement(sqlrn);
 
        
      //fonts
        BaseFont wtimes  = BaseFont.createFont(fontpath, BaseFont.CP1250,true);
        Font  times7 = new Font(wtimes,  7, Font.NORMAL);
     
        Font  timesB = new Font(wtimes,  7, Font.NORMAL, BaseColor.RED);
        Font  timesC = new Font(wtimes,  7, Font.NORMAL, BaseColor.GREEN);

	 
   	    
	    int      i=0;

	    PdfPCell cell = null;

  	    PdfPTable datatable = null;
  
 	    
   	    int isto = 0;
   	    int vise = 0;
   	    int manje = 0;
	
	 	// Groups digits by three and rounds to whole units with half-even rounding. The separator
	 	// follows the default locale: 1234567.6 becomes 1,234,568 in an English locale.
	 	DecimalFormat fiznos = new DecimalFormat("####,###,##0");
		
		// One decimal place: 66.666 becomes 66.7.
		DecimalFormat fposto = new DecimalFormat("##0.0");	
		
	    // The first header goes on page one; later headers are added only when a row does not fit.
	    PageHead();
	    
	    // Running totals for the final UKUPNO row. Its ratios are computed from these totals, not
	    // averaged from the row ratios.
	    int ukanta_sada = 0;
	    int ukanta_prije = 0;
	    int uizjava = 0;
	    int ukanta_prijedlog = 0;
	    double urn_prije = 0.00;
	    double urn_sada = 0.00;
	    
	    while (rs.next()) {
	 
	    	i = i  + 1; 

	    	int  sifpart  =  rs.getInt("sifpart");
	    	int  brojobj  =  rs.getInt("brojobj");
	    	
	    	int  kanta_sada  =  rs.getInt("kanta_sada");
	    	int  kanta_prije  =  rs.getInt("volumen_prije");
	    	int  izjava  =  rs.getInt("izjava_obrtnici");
	    	int  kanta_prijedlog  =  rs.getInt("kanta_prijedlog");
	    	
	    	ukanta_sada  += kanta_sada;
	    	ukanta_prije += kanta_prije;
	    	uizjava  += izjava;
	    	ukanta_prijedlog  += kanta_prijedlog;
	    	
	    	
	    	
	    	// getString returns null for a SQL NULL, and string concatenation turns that into
	    	// "null"; trim drops the trailing space when nazpart2 is empty.
	    	String nazapart  = (rs.getString("nazpart1") + " " + rs.getString("nazpart2")).trim();
	    	// A NULL naziv makes trim throw, which ends the report through the outer catch.
	    	String vrsta_objekta  = rs.getString("naziv").trim();
	    
	    	
	    	

	    	System.out.println(i + " " + sifpart);
				     	
	    	// Each row is its own table from getTable, so its columns line up with the PageHead
	    	// header built with the same widths.
	    	datatable = getTable();
	    	datatable.setSpacingBefore(5);
	    	 
	    	cell = new PdfPCell(new Phrase(sifpart + "/" + brojobj, times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
	  		datatable.addCell(cell);
  			
	  		
	   	    cell = new PdfPCell(new Phrase(nazapart, times7));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
	  		datatable.addCell(cell);
  			
	  		
	   	    cell = new PdfPCell(new Phrase(vrsta_objekta, times7));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
	  		datatable.addCell(cell);
  			
	  		
			
	   	    cell = new PdfPCell(new Phrase(kanta_prije + "",times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
	  		datatable.addCell(cell);
			
	   	    cell = new PdfPCell(new Phrase(kanta_prijedlog + "",times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
		 	datatable.addCell(cell);
			
			
			// Izjava as a percentage of the proposal: 240 against 360 gives 66.666, printed as
			// 66.7; a zero proposal prints 0.0.
			double p1 = 0.00;
			if (kanta_prijedlog != 0 ) {
			   p1 =  (((double)izjava / (double)kanta_prijedlog) * 100);
			}
			
	   	    cell = new PdfPCell(new Phrase(izjava + "",times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
		 	datatable.addCell(cell);
			
	   	    cell = new PdfPCell(new Phrase(fposto.format(p1),times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
		 	datatable.addCell(cell);
			
	
	     	
		 	
            // The 32/33 sum is halved and the 41/42 sum is taken whole: sums of 2000 and 1200 give
            // 1000 and 1200, and p2 below becomes 120.0. A failed lookup counts as 0, and an
            // earlier sum of 0 leaves p2 at 0.0.
            double rn_prije = citaj_racun(sifpart,brojobj,32,33)/2;
            double rn_sada  = citaj_racun(sifpart,brojobj,41,42);
            
            urn_prije += rn_prije;
            urn_sada  += rn_sada;
            
            double p2 = 0.00;
 			if (rn_prije != 0.00 ) {
 			   p2 =  ((rn_sada / rn_prije ) * 100);
 			}
		 	
	   	    cell = new PdfPCell(new Phrase(fiznos.format(rn_prije),times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
		 	datatable.addCell(cell);
	   	    
	   	    cell = new PdfPCell(new Phrase(fiznos.format(rn_sada),times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
		 	datatable.addCell(cell);
			
			
	   	    cell = new PdfPCell(new Phrase(fposto.format(p2),times7));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
		 	datatable.addCell(cell);
   	    
	     	
	  	    if (datatable != null) {

	             // The check runs before add, so a row is kept whole on one page; when it does not
	             // fit, a new page starts with its own header.
	             if ( !writer_fitsPage(writer, datatable.getTotalHeight())) {

	                   document.newPage();
	                   PageHead();
                
	             }
 	   
	             document.add(datatable);    
	       
		         datatable = null;
 
  	    }
 		    
	 }
	    	
  	// The totals row uses the same ten-column layout, with empty name and type cells.
  	datatable = getTable();
	datatable.setSpacingBefore(5);
	 	    

  	cell = new PdfPCell(new Phrase("UKUPNO", times7));
	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	cell.setBorder(Rectangle.NO_BORDER);
		datatable.addCell(cell);
			
		
  	    cell = new PdfPCell(new Phrase("", times7));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setBorder(Rectangle.NO_BORDER);
		datatable.addCell(cell);
			
		
  	    cell = new PdfPCell(new Phrase("", times7));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setBorder(Rectangle.NO_BORDER);
		datatable.addCell(cell);
			
		
		
  	    cell = new PdfPCell(new Phrase(ukanta_prije + "",times7));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setBorder(Rectangle.NO_BORDER);
		datatable.addCell(cell);
		
  	    cell = new PdfPCell(new Phrase(ukanta_prijedlog + "",times7));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setBorder(Rectangle.NO_BORDER);
	 	datatable.addCell(cell);
		
		
		// The ratio is taken from the totals: proposals 360 and 360 with izjava 240 and 120 give
		// 360/720, printed as 50.0.
		double p1 = 0.00;
		if (ukanta_prijedlog != 0 ) {
	    p1 =  (((double)uizjava / (double)ukanta_prijedlog) * 100);
		}
		
  	    cell = new PdfPCell(new Phrase(uizjava + "",times7));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setBorder(Rectangle.NO_BORDER);
	 	datatable.addCell(cell);
		 	 	
  	    cell = new PdfPCell(new Phrase(fposto.format(p1),times7));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setBorder(Rectangle.NO_BORDER);
	 	datatable.addCell(cell);
  	    
    	
		double p2 = 0.00;
			if (urn_prije != 0.00 ) {
			   p2 =  ((urn_sada / urn_prije ) * 100);
			}
	 	
  	    cell = new PdfPCell(new Phrase(fiznos.format(urn_prije),times7));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setBorder(Rectangle.NO_BORDER);
	 	datatable.addCell(cell);
   	    
  	    cell = new PdfPCell(new Phrase(fiznos.format(urn_sada),times7));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setBorder(Rectangle.NO_BORDER);
	 	datatable.addCell(cell);
		
		
  	    cell = new PdfPCell(new Phrase(fposto.format(p2),times7));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setBorder(Rectangle.NO_BORDER);
	 	datatable.addCell(cell);

	  	    if (datatable != null) {

	             if ( !writer_fitsPage(writer, datatable.getTotalHeight())) {

	                   document.newPage();
	                   PageHead();
                
	             }
 	   
	             document.add(datatable);    
	       
		         datatable = null;
  	    }

	    

 }  catch(Exception e) {
         
	   	 e.printStackTrace();
	   	 // Only the message is passed on; the constructor's catch closes con and rethrows.
	   	 throw new BMException(e.getMessage());
	 }
  }

  


 
  
  
  /**
   * A one-column table spanning the full width.
   */
  private PdfPTable getTable1() throws BadElementException, DocumentException {
  	 PdfPTable datatable = new PdfPTable(1);

 		float[] headerwidths = {100 };
 
   	    datatable.setWidths(headerwidths);
   	    datatable.setWidthPercentage(100);
    	
  	 
  	return datatable;
  }

  
  private PdfPTable getTable() throws BadElementException, DocumentException {
  	// Tablica za glavu i stavke
  	 PdfPTable datatable = new PdfPTable(10);

 		// Relative widths summing to 81: on the 790-point landscape width, the first column gets
 		// 9/81, about 88 points, and each of the seven numeric columns about 49.
 		float[] headerwidths = {9,  20f, 17, 5, 5, 5, 5, 5, 5, 5 };
 
   	    datatable.setWidths(headerwidths);
   	    datatable.setWidthPercentage(100);
    	
  	 
  	return datatable;
  }
  
  /**
   * Binds the object and two broobr values into stmt_read, which Report0 must have prepared, and
   * returns the single sum column through Fun.myGetDouble. When no row comes back the result stays
   * 0.0; an exception is printed and 0.0 is returned.
   */
  private double citaj_racun( int sifpart, int brojobj, int broobr1, int broobr2) {
  	
	  	  double result = 0.00; 
	  	  ResultSet rs = null;
  	
		  try {

		        stmt_read.setInt(1,sifpart);
				stmt_read.setInt(2,brojobj);
				stmt_read.setInt(3,broobr1);
				stmt_read.setInt(4,broobr2);
		
				stmt_read.toString();
				rs = stmt_read.executeQuery();
				
				if ( rs.next() ) {
					result = Fun.myGetDouble(rs, 1 );
		        }
				
				rs.close();
   	     
 	    }
		catch(Exception e){
		
			e.printStackTrace();
		}
		finally {
			
			
			// Closes a second time after the close inside the try; if rs is still null after an
			// early failure, the exception raised here is swallowed.
			try {rs.close();}
			catch(Exception e) {}
		
		}
	  	
	  	return result;
  }

 
  /**
   * Adds the column header as its own ten-column table at the current position, at the start and
   * after each newPage. Errors are printed and swallowed, so the listing goes on without a header.
   */
  private void PageHead() {
	    
	
	try {
		
	        //fonts
	        BaseFont wtimes  = BaseFont.createFont(fontpath, BaseFont.CP1250,true);
	        Font  times12b = new Font(wtimes, 12, Font.BOLD);
	     
	        Font  times7 = new Font(wtimes,  7, Font.NORMAL);
	    
	        Font  times1 = new Font(wtimes,  1, Font.NORMAL);

	    	PdfContentByte contentByte = writer.getDirectContent();


   	    
    	    PdfPCell cell = null;
    	 	   
    	 	   
      	    PdfPTable datatable = null;
      
     	    
                     	 	
    
			 
		datatable = getTable();
    	datatable.setSpacingBefore(5);
    	 
	
	
		cell = new PdfPCell(new Phrase("Šif.par./Br.obj.", times7));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setBorder(Rectangle.NO_BORDER);
	  	datatable.addCell(cell);
		
	  	
  	    cell = new PdfPCell(new Phrase("Naziv partnera", times7));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setBorder(Rectangle.NO_BORDER);
	  	datatable.addCell(cell);
		
	  	
  	    cell = new PdfPCell(new Phrase("Vrsta objekta", times7));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setBorder(Rectangle.NO_BORDER);
	  	datatable.addCell(cell);
		
	  	
	 	    
	 	    
  	    cell = new PdfPCell(new Phrase("Vol. prije", times7));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setBorder(Rectangle.NO_BORDER);
	  	datatable.addCell(cell);
		
	  	
	    cell = new PdfPCell(new Phrase("Prijedl.", times7));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setBorder(Rectangle.NO_BORDER);
	 	   datatable.addCell(cell);
			
	    cell = new PdfPCell(new Phrase("Izjava", times7));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setBorder(Rectangle.NO_BORDER);
	 	   datatable.addCell(cell);
		
	    cell = new PdfPCell(new Phrase("Izj./Pr. %", times7));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setBorder(Rectangle.NO_BORDER);
	 	    datatable.addCell(cell);
		
  	    cell = new PdfPCell(new Phrase("Rn. prije", times7));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setBorder(Rectangle.NO_BORDER);
	 	   datatable.addCell(cell);
   	    
  	    cell = new PdfPCell(new Phrase("Rn. sada", times7));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setBorder(Rectangle.NO_BORDER);
	 	   datatable.addCell(cell);
		
  	    cell = new PdfPCell(new Phrase("%", times7));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setBorder(Rectangle.NO_BORDER);
	 	   datatable.addCell(cell);
	
  	    
  	    document.add(datatable);  
		

	 }
	 catch(Exception e) {
	   	 e.printStackTrace();
	 }


  }

  
   
   
   /**
    * getVerticalPosition(false) gives the current y, measured up from the bottom of the page. The
    * method returns false when fewer than 50 points would remain below the table: at y 120, a
    * table 80 high leaves 40, so a new page is started. The limit of 50 lies above the 25-point
    * bottom margin.
    */
   protected boolean writer_fitsPage(PdfWriter writer, float pomak) {
	    
	   	float trenutna_pozicija = writer.getVerticalPosition(false);
	    
	   	 if ( trenutna_pozicija -  pomak < 50  ) {
	   	
			return false;
		
		}
		 return true;
	}

   
   /**
    * Runs the whole report through the constructor. A BMException is printed and shown with
    * Fun.ErrDialog, while unchecked exceptions from bad arguments leave main.
    */
   public static void main(String[] args) {
	    
	    try { 
  	       
	    	Fu09p13_1 m = new Fu09p13_1(args);
	    		
		    try {
		    	
			    m.wait();
		    	
     		}
	    	catch (Exception e) {
	    		
	    	}
	    }
	    catch(BMException e) {
	    	e.printStackTrace();
	    	Fun.ErrDialog(null, e.getLocalizedMessage());
	    }
 }

	
}
